package com.jaltavel.baselibrary.bean

class FamilyInviteRequest
