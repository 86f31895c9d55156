package com.jaltavel.baselibrary.bean

class EditHelloContentRequest
