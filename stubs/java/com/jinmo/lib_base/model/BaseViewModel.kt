/*
 * Stand-in for the outside lib_base library, which no registry serves: the view model every
 * screen creates.
 */
package com.jinmo.lib_base.model

import androidx.lifecycle.ViewModel

open class BaseViewModel : ViewModel()
