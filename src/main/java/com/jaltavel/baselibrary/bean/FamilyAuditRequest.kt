package com.jaltavel.baselibrary.bean

class FamilyAuditRequest
