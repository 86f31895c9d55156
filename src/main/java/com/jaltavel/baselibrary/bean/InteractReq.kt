/*
 * Empty class with no fields; only its default constructor exists.
 */
package com.jaltavel.baselibrary.bean

class InteractReq
