package zyxd.fish.chat.data.bean

import com.jaltavel.baselibrary.bean.J1

/** Posted after a send whose result asks the chat page to show the guard entry ([j1]). */
class QA(val j1: J1)
