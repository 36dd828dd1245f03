/*
 * String keys that the installer passes to EventReporter, grouped by nested interfaces into short
 * action codes, stage names, a page name and fine-grained event names. An install reports one
 * ACTION code at its outcome and a stream of EVENT names along the way, so a report shows both the
 * outcome and how far the run got. Every value is the lower-case form of its constant's name.
 */
package com.galdetix.host.library;

public interface Event {

    /**
     * Codes passed to EventReporter.reportAction; the shown installer sends SUCCESS when the
     * bridge check passes and one INSTALL_FAILED_ code on each failure path.
     */
    interface ACTION {
        String START = "start";
        String SUCCESS = "success";

        String DOWNLOAD_FAILED_01 = "download_failed_01";
        String DOWNLOAD_FAILED_02 = "download_failed_02";
        String DOWNLOAD_FAILED_03 = "download_failed_03";

        String CHECK_FAILED_01 = "check_failed_01";
        String CHECK_FAILED_02 = "check_failed_02";
        String CHECK_FAILED_03 = "check_failed_03";
        String CHECK_FAILED_04 = "check_failed_04";

        /**
         * In PluginInstaller.install, 03 marks a missing application, id or path, 04 a null
         * PackageInfo or Resources, 05 a failed bridge check and 06 an AndroidX flag mismatch.
         */
        String INSTALL_FAILED_01 = "install_failed_01";
        String INSTALL_FAILED_02 = "install_failed_02";
        String INSTALL_FAILED_03 = "install_failed_03";
        String INSTALL_FAILED_04 = "install_failed_04";
        String INSTALL_FAILED_05 = "install_failed_05";
        String INSTALL_FAILED_06 = "install_failed_06";
    }

    interface TYPE {
        String DOWNLOAD = "download";
        String CHECK = "check";
        String INSTALL = "install";
    }

    interface Page {
        String HOST = "host";
    }

    /**
     * Names passed to EventReporter.reportEvent; each failure call site also reports the ACTION
     * code with the same suffix.
     */
    interface EVENT {
        String EVENT_DOWNLOAD_START = "event_download_start";
        String EVENT_DOWNLOAD_SUCCESS = "event_download_success";
        String EVENT_DOWNLOAD_FAILED_01 = "event_download_failed_01";
        String EVENT_DOWNLOAD_FAILED_02 = "event_download_failed_02";
        String EVENT_DOWNLOAD_FAILED_03 = "event_download_failed_03";

        String EVENT_CHECK_START = "event_check_start";
        String EVENT_CHECK_SUCCESS = "event_check_success";
        String EVENT_CHECK_FAILED_01 = "event_check_failed_01";
        String EVENT_CHECK_FAILED_02 = "event_check_failed_02";
        String EVENT_CHECK_FAILED_03 = "event_check_failed_03";
        String EVENT_CHECK_FAILED_04 = "event_check_failed_04";

        String EVENT_INSTALL_START = "event_install_start";
        String EVENT_INSTALL_SUCCESS = "event_install_success";
        String EVENT_INSTALL_FAILED_01 = "event_install_failed_01";
        String EVENT_INSTALL_FAILED_02 = "event_install_failed_02";
        String EVENT_INSTALL_FAILED_03 = "event_install_failed_03";
        String EVENT_INSTALL_FAILED_04 = "event_install_failed_04";
        String EVENT_INSTALL_FAILED_05 = "event_install_failed_05";
        String EVENT_INSTALL_FAILED_06 = "event_install_failed_06";

        /**
         * Reported by createClassLoader: 01 on entry, before its argument check, so it appears
         * even when no loader is built; 02 before the oat check, 03 after it, and 04 once the
         * DexClassLoader exists.
         */
        String EVENT_INSTALL_CREATE_LOADER_STEP_01 = "event_install_create_loader_step_01";
        String EVENT_INSTALL_CREATE_LOADER_STEP_02 = "event_install_create_loader_step_02";
        String EVENT_INSTALL_CREATE_LOADER_STEP_03 = "event_install_create_loader_step_03";
        String EVENT_INSTALL_CREATE_LOADER_STEP_04 = "event_install_create_loader_step_04";

        /**
         * Reported by install in call order, which is not numeric order: 03 after argument checks,
         * then 16 once the loader is built, then 04 to 15 through parsing, 17 to 24 through the
         * check and setup, and 25 only if setup throws. Steps 04/05 and 10/11 come from the cached
         * branch, 06/07 and 12/13 from the fresh-parse branch.
         */
        String EVENT_INSTALL_STEP_01 = "event_install_step_01";
        String EVENT_INSTALL_STEP_02 = "event_install_step_02";
        String EVENT_INSTALL_STEP_03 = "event_install_step_03";
        String EVENT_INSTALL_STEP_04 = "event_install_step_04";
        String EVENT_INSTALL_STEP_05 = "event_install_step_05";
        String EVENT_INSTALL_STEP_06 = "event_install_step_06";
        String EVENT_INSTALL_STEP_07 = "event_install_step_07";
        String EVENT_INSTALL_STEP_08 = "event_install_step_08";
        String EVENT_INSTALL_STEP_09 = "event_install_step_09";
        String EVENT_INSTALL_STEP_10 = "event_install_step_10";
        String EVENT_INSTALL_STEP_11 = "event_install_step_11";
        String EVENT_INSTALL_STEP_12 = "event_install_step_12";
        String EVENT_INSTALL_STEP_13 = "event_install_step_13";
        String EVENT_INSTALL_STEP_14 = "event_install_step_14";
        String EVENT_INSTALL_STEP_15 = "event_install_step_15";
        String EVENT_INSTALL_STEP_16 = "event_install_step_16";
        String EVENT_INSTALL_STEP_17 = "event_install_step_17";
        String EVENT_INSTALL_STEP_18 = "event_install_step_18";
        String EVENT_INSTALL_STEP_19 = "event_install_step_19";
        String EVENT_INSTALL_STEP_20 = "event_install_step_20";
        String EVENT_INSTALL_STEP_21 = "event_install_step_21";
        String EVENT_INSTALL_STEP_22 = "event_install_step_22";
        String EVENT_INSTALL_STEP_23 = "event_install_step_23";
        String EVENT_INSTALL_STEP_24 = "event_install_step_24";
        String EVENT_INSTALL_STEP_25 = "event_install_step_25";

        String EVENT_INSTALL_FIND_PATCH_STEP_01 = "event_install_find_patch_step_01";
        String EVENT_INSTALL_FIND_PATCH_STEP_02 = "event_install_find_patch_step_02";
        String EVENT_INSTALL_FIND_PATCH_STEP_03 = "event_install_find_patch_step_03";
        String EVENT_INSTALL_FIND_PATCH_STEP_04 = "event_install_find_patch_step_04";
        String EVENT_INSTALL_FIND_PATCH_STEP_05 = "event_install_find_patch_step_05";
        String EVENT_INSTALL_FIND_PATCH_STEP_06 = "event_install_find_patch_step_06";
        String EVENT_INSTALL_FIND_PATCH_STEP_07 = "event_install_find_patch_step_07";
    }

}
