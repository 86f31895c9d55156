/*
 * Declares no members, so every instance is empty and equal only to itself.
 */
package com.jaltavel.baselibrary.bean

class FamilyCreateRequest
