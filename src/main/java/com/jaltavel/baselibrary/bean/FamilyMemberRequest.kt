package com.jaltavel.baselibrary.bean

class FamilyMemberRequest
