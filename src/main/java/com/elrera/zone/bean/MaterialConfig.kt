package com.elrera.zone.bean

import com.light2345.commonlib.annotation.NotProguard

/**
 * Material settings of a special template, as the server sends them.
 */
@NotProguard
class MaterialConfig
