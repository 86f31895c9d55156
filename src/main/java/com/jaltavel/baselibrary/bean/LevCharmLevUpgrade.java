/*
 * Carries no data; only its explicit no-argument constructor is declared.
 */
package com.jaltavel.baselibrary.bean;

public class LevCharmLevUpgrade {

    public LevCharmLevUpgrade() {
    }
}
