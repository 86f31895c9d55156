package com.jaltavel.baselibrary.bean

class GetRedDataResponse
