/*
 * Declares no members, so instances carry no data and compare by identity.
 */
package com.jaltavel.baselibrary.bean

class Beauty
