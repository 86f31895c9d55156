/*
 * Empty class that holds no data; only the implicit no-argument constructor exists.
 */
package com.jaltavel.baselibrary.bean

class GiftList
