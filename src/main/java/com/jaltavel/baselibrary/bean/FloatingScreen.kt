/*
 * Empty class with no fields or methods, only the implicit no-argument constructor.
 */
package com.jaltavel.baselibrary.bean

class FloatingScreen
