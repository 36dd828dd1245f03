package com.elrera.zone.bean

import androidx.room.PrimaryKey
import com.light2345.commonlib.annotation.NotProguard

/**
 * What every zone list item has: its id and its cover (static picture, or a dynamic one when coverLinkType is 2).
 */
@NotProguard
open class BaseZoneEntity {
    /**
     * Room primary key; 0 until set.
     */
    @PrimaryKey
    var id: Int = 0
    var previewPic: String? = null
    var previewName: String? = null
    /** Placeholder colour ("#RRGGBB") shown while the cover loads. */
    var previewColor: String? = null
    /**
     * 2 means dynamicCoverLink is the cover; any other value means previewPic.
     */
    var coverLinkType: Int = 0
    var dynamicCoverLink: String? = null
}
