/*
 * Keeps constraints in insertion order; getConstraints returns the backing list itself, not a
 * copy.
 */
package app.compress

import id.zelory.compressor.constraint.Constraint

class ConstraintList {

    private val constraints = mutableListOf<Constraint>()

    fun addConstraint(constraint: Constraint) {
        constraints.add(constraint)
    }

    fun getConstraints(): List<Constraint> {
        return constraints
    }
}
