/*
 * Empty class; it carries no fields and only a default constructor.
 */
package com.jaltavel.baselibrary.bean

class HelloContentAdviceListRequest
