package com.jaltavel.baselibrary.bean

class FamilyApplyListRequest
