/*
 * Stand-in for the outside lib_base library, which no registry serves: the message that the
 * editor screens post on EventBus.
 */
package com.jinmo.lib_base.entity

data class EventEntity(val code: Int, val data: Any?)
