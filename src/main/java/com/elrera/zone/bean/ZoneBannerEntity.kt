package com.elrera.zone.bean

import com.light2345.commonlib.annotation.NotProguard

/**
 * A banner of the zone list: a cover and a title (previewName).
 */
@NotProguard
class ZoneBannerEntity : BaseZoneEntity()
