/*
 * Memberless class that holds no data and compares by identity.
 */
package com.jaltavel.baselibrary.bean

class FamilyListRequest
