package com.jaltavel.baselibrary.bean

class FamilyAddRequest
