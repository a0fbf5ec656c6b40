package com.v2s.v2s_demo1;

/**
 * Data card recharge: the mobile recharge screen with the data card operators.
 */
public class RechargeDataCardActivity extends RechargeMobileActivity {

    @Override
    protected String opType() {
        return "DataCard";
    }

    @Override
    protected String screenTitle() {
        return "Data Card Recharge";
    }
}
