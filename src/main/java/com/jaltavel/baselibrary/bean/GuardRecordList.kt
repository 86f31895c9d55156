package com.jaltavel.baselibrary.bean

class GuardRecordList
