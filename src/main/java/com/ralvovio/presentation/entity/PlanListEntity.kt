/*
 * Plan list reply; list starts empty when the JSON has none.
 */
package com.ralvovio.presentation.entity

import com.ralvovio.presentation.bean.Plan

class PlanListEntity {
    var list: List<Plan> = emptyList()
}
