package com.jaltavel.baselibrary.bean

class BannerReq
