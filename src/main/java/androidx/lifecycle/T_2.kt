package androidx.lifecycle

/** A view model as the factories below create it. */
typealias T_2 = ViewModel
