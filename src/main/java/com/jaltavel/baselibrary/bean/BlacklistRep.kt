package com.jaltavel.baselibrary.bean

class BlacklistRep
