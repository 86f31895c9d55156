/*
 * Empty class with no fields, just the implicit constructor.
 */
package com.jaltavel.baselibrary.bean

class IntimacyWarmUpMessage
