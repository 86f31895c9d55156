package com.jaltavel.baselibrary.bean

class FamilyRequest
