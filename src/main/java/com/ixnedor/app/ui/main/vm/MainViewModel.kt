package com.ixnedor.app.ui.main.vm

/** The main activity's binding variable; activity_main binds nothing from it yet. */
class MainViewModel
