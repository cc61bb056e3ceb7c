/*
 * Selects the billing channel PaymentManager routes purchases through, or none.
 */
package com.melverio.billing;

public enum PayType {
	Pay_By_Null,
	Pay_By_CMCC,
	Pay_By_MM,		//移动
	Pay_By_Unipay,
	Pay_By_EGame;
}
