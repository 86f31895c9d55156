/*
 * Memberless class whose instances carry no data and compare by identity.
 */
package com.jaltavel.baselibrary.bean

class EventReportReq
