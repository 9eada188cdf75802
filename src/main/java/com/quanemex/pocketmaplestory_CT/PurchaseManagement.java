package com.quanemex.pocketmaplestory_CT;

/**
 * Declaration order fixes ordinal(): MANAGED is 0, UNMANAGED is 1.
 */
enum PurchaseManagement {
	MANAGED,
    UNMANAGED;

    private PurchaseManagement() {
    }
}
