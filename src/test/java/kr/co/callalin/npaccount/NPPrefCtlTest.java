package kr.co.callalin.npaccount;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NPPrefCtlTest {

	@Test
	public void encryptedIdsReadBackAsStored() {
		NPAccount.getInstance(RuntimeEnvironment.getApplication());
		NPPrefCtl prefs = NPPrefCtl.getInstance();

		prefs.setEmailId("maple@example.com");
		prefs.setLastNexonComID("mapleUser");

		assertEquals("maple@example.com", prefs.getEmailId());
		assertEquals("maple@example.com", NPCommonPrefCtl.getInstance().getLastUsingEamilId());
		assertEquals("mapleUser", prefs.getLastNexonComID());
		assertEquals(16, prefs.getNPSNKey().length);
	}

	@Test
	public void localeAndCountryTablesAgree() {
		for (NPLocale.LOCALE locale : NPLocale.LOCALE.values()) {
			if (locale != NPLocale.LOCALE.ETC) {
				assertEquals(locale, NPLocale.getLocaleFromCodeNumber(locale.getLocaleCodeNumber()));
				assertEquals(locale, NPLocale.getLocaleCode(locale.getLocaleCode()));
			}
		}
		for (NPLocale.COUNTRY country : NPLocale.COUNTRY.values()) {
			if (country != NPLocale.COUNTRY.ETC) {
				assertEquals(country, NPLocale.getCountryFromCodeNumber(country.getCountryCodeNumber()));
				assertEquals(country, NPLocale.getCountryCode(country.getCountryCode()));
			}
		}
		assertEquals("ko_KR", NPLocale.LOCALE.KO_KR.getLocaleCode());
		assertEquals("KR", NPLocale.COUNTRY.Korea.getCountryCode());
	}
}
