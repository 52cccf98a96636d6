package com.draverex.phonebooster.pro.ui.home

/** An action the home screen keeps until it can run it. */
interface PendingAction {
    fun run()
}
