package com.jaltavel.baselibrary.bean

class DynamicItemHead
