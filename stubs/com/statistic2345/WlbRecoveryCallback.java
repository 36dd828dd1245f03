// Stand-in for the 2345 "Wlb" statistics SDK (not served by any registry): crash-recovery callback type.
package com.statistic2345;

public interface WlbRecoveryCallback {
}
