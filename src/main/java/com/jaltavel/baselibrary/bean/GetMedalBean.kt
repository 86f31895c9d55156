/*
 * Empty class with no fields or members beyond its default constructor.
 */
package com.jaltavel.baselibrary.bean

class GetMedalBean
