/*
 * Converts between three forms of one country or locale: a text code, a fixed integer code number,
 * and a constant of the nested COUNTRY or LOCALE enum. Each enum constant stores its own string
 * and number, so going from a constant to its string or number is a plain getter call. Going the
 * other way uses the static lookups: chains of exact string comparisons for text, and switch
 * statements for numbers. Any input not listed, in either direction, comes back as the matching
 * ETC constant rather than null. Country numbers and locale numbers are separate sequences, each
 * starting at 0, so a number means nothing without knowing which enum it belongs to. The class
 * keeps no mutable state: the lookups are static and every enum field is final.
 */
package kr.co.callalin.npaccount;

/**
 * Has no fields of its own, so each static method's result depends only on its argument.
 */
public class NPLocale {
    /**
     * Returns the COUNTRY whose stored code equals cc. The comparison uses String.equals, so it is
     * exact and case-sensitive: "KR" gives Korea, while "kr", " KR" or "KOR" give ETC. cc must not
     * be null, because the very first test calls cc.equals and would throw NullPointerException
     * before any fallback is reached. For each named constant c,
     * getCountryCode(c.getCountryCode()) returns c, because every string tested here is the code
     * stored on the constant it returns.
     */
    public static COUNTRY getCountryCode(String cc) {
        // The chain is evaluated top to bottom and stops at the first equal string. An unknown
        // code is therefore compared against all 117 entries before it falls through to ETC, so
        // the cost of a miss grows with the list. The tests follow the enum's declaration order. A
        // new country needs three matching edits: a constant, a line here and a switch case.
        // Nothing derives one of these lists from another, so a constant without a line here can
        // never be produced from its string.
        return cc.equals("AU") ? COUNTRY.Australia
            : cc.equals("BN") ? COUNTRY.Brunei
            : cc.equals("CN") ? COUNTRY.China
            : cc.equals("GU") ? COUNTRY.Guam
            : cc.equals("HK") ? COUNTRY.HongKong
            : cc.equals("ID") ? COUNTRY.Indonesia
            : cc.equals("JP") ? COUNTRY.Japan
            : cc.equals("KR") ? COUNTRY.Korea
            : cc.equals("MO") ? COUNTRY.Macau
            : cc.equals("MY") ? COUNTRY.Malaysia
            : cc.equals("MN") ? COUNTRY.Mongolia
            : cc.equals("NZ") ? COUNTRY.NewZealand
            : cc.equals("PH") ? COUNTRY.Philippines
            : cc.equals("SG") ? COUNTRY.Singapore
            : cc.equals("LK") ? COUNTRY.SriLanka
            : cc.equals("TW") ? COUNTRY.Taiwan
            : cc.equals("TH") ? COUNTRY.Thailand
            : cc.equals("VN") ? COUNTRY.Vietnam
            : cc.equals("AL") ? COUNTRY.Albania
            : cc.equals("BE") ? COUNTRY.Belgium
            : cc.equals("CY") ? COUNTRY.Cyprus
            : cc.equals("CZ") ? COUNTRY.CzechRepublic
            : cc.equals("DK") ? COUNTRY.Denmark
            : cc.equals("DE") ? COUNTRY.Germany
            : cc.equals("ES") ? COUNTRY.Spain
            : cc.equals("FR") ? COUNTRY.France
            : cc.equals("IS") ? COUNTRY.Iceland
            : cc.equals("IE") ? COUNTRY.Ireland
            : cc.equals("IT") ? COUNTRY.Italy
            : cc.equals("LI") ? COUNTRY.Liechtenstein
            : cc.equals("LU") ? COUNTRY.Luxembourg
            : cc.equals("MK") ? COUNTRY.Macedonia
            : cc.equals("HU") ? COUNTRY.Hungary
            : cc.equals("MT") ? COUNTRY.Malta
            : cc.equals("MD") ? COUNTRY.Moldova
            : cc.equals("ME") ? COUNTRY.Montenegro
            : cc.equals("NL") ? COUNTRY.Nederland
            : cc.equals("NO") ? COUNTRY.Norway
            : cc.equals("AT") ? COUNTRY.Austria
            : cc.equals("PL") ? COUNTRY.Poland
            : cc.equals("PT") ? COUNTRY.Portugal
            : cc.equals("RU") ? COUNTRY.Russia
            : cc.equals("CH") ? COUNTRY.Switzerland
            : cc.equals("FI") ? COUNTRY.Finland
            : cc.equals("SE") ? COUNTRY.Sweden
            : cc.equals("TR") ? COUNTRY.Turkey
            : cc.equals("GB") ? COUNTRY.UK
            : cc.equals("AI") ? COUNTRY.Anguilla
            : cc.equals("AG") ? COUNTRY.AntiguaAndBarbuda
            : cc.equals("AR") ? COUNTRY.Argentina
            : cc.equals("BB") ? COUNTRY.Barbados
            : cc.equals("BZ") ? COUNTRY.Belize
            : cc.equals("BM") ? COUNTRY.Bermuda
            : cc.equals("BO") ? COUNTRY.Bolivia
            : cc.equals("BR") ? COUNTRY.Brazil
            : cc.equals("VG") ? COUNTRY.BritishVirginIslands
            : cc.equals("KY") ? COUNTRY.CaymanIslands
            : cc.equals("CL") ? COUNTRY.Chile
            : cc.equals("CO") ? COUNTRY.Colombia
            : cc.equals("CR") ? COUNTRY.CostaRica
            : cc.equals("DM") ? COUNTRY.Dominica
            : cc.equals("DO") ? COUNTRY.Dominican
            : cc.equals("EC") ? COUNTRY.Ecuador
            : cc.equals("SV") ? COUNTRY.ElSalvador
            : cc.equals("GD") ? COUNTRY.Grenada
            : cc.equals("GT") ? COUNTRY.Guatemala
            : cc.equals("GY") ? COUNTRY.Guyana
            : cc.equals("HN") ? COUNTRY.Honduras
            : cc.equals("JM") ? COUNTRY.Jamaica
            : cc.equals("MX") ? COUNTRY.Mexico
            : cc.equals("MS") ? COUNTRY.Montserrat
            : cc.equals("NI") ? COUNTRY.Nicaragua
            : cc.equals("PA") ? COUNTRY.Panama
            : cc.equals("PY") ? COUNTRY.Paraguay
            : cc.equals("PE") ? COUNTRY.Peru
            : cc.equals("KN") ? COUNTRY.SaintKittsAndNevis
            : cc.equals("LC") ? COUNTRY.SaintLucia
            : cc.equals("VC") ? COUNTRY.SaintVincentAndTheGrenadines
            : cc.equals("SR") ? COUNTRY.Suriname
            : cc.equals("BS") ? COUNTRY.Bahamas
            : cc.equals("TT") ? COUNTRY.TrinidadAndTobago
            : cc.equals("TC") ? COUNTRY.TurksAndCaicosIslands
            : cc.equals("UY") ? COUNTRY.Uruguay
            : cc.equals("VE") ? COUNTRY.Venezuela
            : cc.equals("CA") ? COUNTRY.Canada
            : cc.equals("PR") ? COUNTRY.PuertoRico
            : cc.equals("US") ? COUNTRY.UnitedStates
            : cc.equals("AM") ? COUNTRY.Armenia
            : cc.equals("BH") ? COUNTRY.Bahrain
            : cc.equals("BW") ? COUNTRY.Botswana
            : cc.equals("CM") ? COUNTRY.Cameroon
            : cc.equals("CI") ? COUNTRY.IvoryCoast
            : cc.equals("EG") ? COUNTRY.Egypt
            : cc.equals("GW") ? COUNTRY.GuineaBissau
            : cc.equals("GN") ? COUNTRY.Guinea
            : cc.equals("GQ") ? COUNTRY.EquatorialGuinea
            : cc.equals("IN") ? COUNTRY.India
            : cc.equals("IL") ? COUNTRY.Israel
            : cc.equals("JO") ? COUNTRY.Jordan
            : cc.equals("KE") ? COUNTRY.Kenya
            : cc.equals("KW") ? COUNTRY.Kuwait
            : cc.equals("LB") ? COUNTRY.Lebanon
            : cc.equals("MG") ? COUNTRY.Madagascar
            : cc.equals("ML") ? COUNTRY.Mali
            : cc.equals("MA") ? COUNTRY.Morocco
            : cc.equals("MU") ? COUNTRY.Mauritius
            : cc.equals("MZ") ? COUNTRY.Mozambique
            : cc.equals("NE") ? COUNTRY.Niger
            : cc.equals("NG") ? COUNTRY.Nigeria
            : cc.equals("OM") ? COUNTRY.Oman
            : cc.equals("QA") ? COUNTRY.Qatar
            : cc.equals("CF") ? COUNTRY.CentralAfricanRepublic
            : cc.equals("SA") ? COUNTRY.SaudiArabia
            : cc.equals("SN") ? COUNTRY.Senegal
            : cc.equals("ZA") ? COUNTRY.SouthAfrica
            : cc.equals("TN") ? COUNTRY.Tunisia
            : cc.equals("AE") ? COUNTRY.UnitedArabEmirates
            : COUNTRY.ETC;
    }

    /**
     * Maps a stored code number back to its COUNTRY, the inverse of getCountryCodeNumber. Each
     * case label equals the codeNumber written on the constant it assigns. So for every constant
     * c, ETC included, getCountryFromCodeNumber(c.getCountryCodeNumber()) returns c, with ETC's -1
     * reaching it through default. Only COUNTRY numbers belong here. Passing a LOCALE number gives
     * an unrelated country: KO_KR's 9 yields Malaysia, not Korea, whose number is 7.
     */
    public static COUNTRY getCountryFromCodeNumber(int country_code) {
        // Assigned on every branch, default included, so the variable is definitely set when it is
        // returned.
        COUNTRY country;
        // Labels run from 0 to 116 without gaps, in the same order as the enum constants. For each
        // named constant the number also equals ordinal(). ETC breaks this: its ordinal is 117,
        // but its stored number is -1. So ordinal() cannot stand in for the stored number when the
        // result is fed back into this switch.
        switch (country_code) {
            // Example: 0 is Australia, the first constant declared, just as 7 gives Korea and 86
            // gives UnitedStates, the numbers written beside those constants in the enum.
            case 0:
                country = COUNTRY.Australia;
                break;
            case 1:
                country = COUNTRY.Brunei;
                break;
            case 2:
                country = COUNTRY.China;
                break;
            case 3:
                country = COUNTRY.Guam;
                break;
            case 4:
                country = COUNTRY.HongKong;
                break;
            case 5:
                country = COUNTRY.Indonesia;
                break;
            case 6:
                country = COUNTRY.Japan;
                break;
            case 7:
                country = COUNTRY.Korea;
                break;
            case 8:
                country = COUNTRY.Macau;
                break;
            case 9:
                country = COUNTRY.Malaysia;
                break;
            case 10:
                country = COUNTRY.Mongolia;
                break;
            case 11:
                country = COUNTRY.NewZealand;
                break;
            case 12:
                country = COUNTRY.Philippines;
                break;
            case 13:
                country = COUNTRY.Singapore;
                break;
            case 14:
                country = COUNTRY.SriLanka;
                break;
            case 15:
                country = COUNTRY.Taiwan;
                break;
            case 16:
                country = COUNTRY.Thailand;
                break;
            case 17:
                country = COUNTRY.Vietnam;
                break;
            // Numbering continues straight through, with no reserved gaps between groups of
            // countries. A new country takes the next free number, 117. Reusing an existing number
            // would be rejected here as a duplicate case label, even though the enum declaration
            // itself would accept it.
            case 18:
                country = COUNTRY.Albania;
                break;
            case 19:
                country = COUNTRY.Belgium;
                break;
            case 20:
                country = COUNTRY.Cyprus;
                break;
            case 21:
                country = COUNTRY.CzechRepublic;
                break;
            case 22:
                country = COUNTRY.Denmark;
                break;
            case 23:
                country = COUNTRY.Germany;
                break;
            case 24:
                country = COUNTRY.Spain;
                break;
            case 25:
                country = COUNTRY.France;
                break;
            case 26:
                country = COUNTRY.Iceland;
                break;
            case 27:
                country = COUNTRY.Ireland;
                break;
            case 28:
                country = COUNTRY.Italy;
                break;
            case 29:
                country = COUNTRY.Liechtenstein;
                break;
            case 30:
                country = COUNTRY.Luxembourg;
                break;
            case 31:
                country = COUNTRY.Macedonia;
                break;
            case 32:
                country = COUNTRY.Hungary;
                break;
            case 33:
                country = COUNTRY.Malta;
                break;
            case 34:
                country = COUNTRY.Moldova;
                break;
            case 35:
                country = COUNTRY.Montenegro;
                break;
            case 36:
                country = COUNTRY.Nederland;
                break;
            case 37:
                country = COUNTRY.Norway;
                break;
            case 38:
                country = COUNTRY.Austria;
                break;
            case 39:
                country = COUNTRY.Poland;
                break;
            case 40:
                country = COUNTRY.Portugal;
                break;
            case 41:
                country = COUNTRY.Russia;
                break;
            case 42:
                country = COUNTRY.Switzerland;
                break;
            case 43:
                country = COUNTRY.Finland;
                break;
            case 44:
                country = COUNTRY.Sweden;
                break;
            case 45:
                country = COUNTRY.Turkey;
                break;
            case 46:
                // 46 is UK. Its stored string is "GB", which is not derived from the constant's
                // name; string, number and identifier are three independent pieces of data.
                country = COUNTRY.UK;
                break;
            case 47:
                country = COUNTRY.Anguilla;
                break;
            case 48:
                country = COUNTRY.AntiguaAndBarbuda;
                break;
            case 49:
                country = COUNTRY.Argentina;
                break;
            case 50:
                country = COUNTRY.Barbados;
                break;
            case 51:
                country = COUNTRY.Belize;
                break;
            case 52:
                country = COUNTRY.Bermuda;
                break;
            case 53:
                country = COUNTRY.Bolivia;
                break;
            case 54:
                country = COUNTRY.Brazil;
                break;
            case 55:
                country = COUNTRY.BritishVirginIslands;
                break;
            case 56:
                country = COUNTRY.CaymanIslands;
                break;
            case 57:
                country = COUNTRY.Chile;
                break;
            case 58:
                country = COUNTRY.Colombia;
                break;
            case 59:
                country = COUNTRY.CostaRica;
                break;
            case 60:
                country = COUNTRY.Dominica;
                break;
            case 61:
                country = COUNTRY.Dominican;
                break;
            case 62:
                country = COUNTRY.Ecuador;
                break;
            case 63:
                country = COUNTRY.ElSalvador;
                break;
            case 64:
                country = COUNTRY.Grenada;
                break;
            case 65:
                country = COUNTRY.Guatemala;
                break;
            case 66:
                country = COUNTRY.Guyana;
                break;
            case 67:
                country = COUNTRY.Honduras;
                break;
            case 68:
                country = COUNTRY.Jamaica;
                break;
            case 69:
                country = COUNTRY.Mexico;
                break;
            case 70:
                country = COUNTRY.Montserrat;
                break;
            case 71:
                country = COUNTRY.Nicaragua;
                break;
            case 72:
                country = COUNTRY.Panama;
                break;
            case 73:
                country = COUNTRY.Paraguay;
                break;
            case 74:
                country = COUNTRY.Peru;
                break;
            case 75:
                country = COUNTRY.SaintKittsAndNevis;
                break;
            case 76:
                country = COUNTRY.SaintLucia;
                break;
            case 77:
                country = COUNTRY.SaintVincentAndTheGrenadines;
                break;
            case 78:
                country = COUNTRY.Suriname;
                break;
            case 79:
                country = COUNTRY.Bahamas;
                break;
            case 80:
                country = COUNTRY.TrinidadAndTobago;
                break;
            case 81:
                country = COUNTRY.TurksAndCaicosIslands;
                break;
            case 82:
                country = COUNTRY.Uruguay;
                break;
            case 83:
                country = COUNTRY.Venezuela;
                break;
            case 84:
                country = COUNTRY.Canada;
                break;
            case 85:
                country = COUNTRY.PuertoRico;
                break;
            case 86:
                country = COUNTRY.UnitedStates;
                break;
            case 87:
                country = COUNTRY.Armenia;
                break;
            case 88:
                country = COUNTRY.Bahrain;
                break;
            case 89:
                country = COUNTRY.Botswana;
                break;
            case 90:
                country = COUNTRY.Cameroon;
                break;
            case 91:
                country = COUNTRY.IvoryCoast;
                break;
            case 92:
                country = COUNTRY.Egypt;
                break;
            case 93:
                country = COUNTRY.GuineaBissau;
                break;
            case 94:
                country = COUNTRY.Guinea;
                break;
            case 95:
                country = COUNTRY.EquatorialGuinea;
                break;
            case 96:
                country = COUNTRY.India;
                break;
            case 97:
                country = COUNTRY.Israel;
                break;
            case 98:
                country = COUNTRY.Jordan;
                break;
            case 99:
                country = COUNTRY.Kenya;
                break;
            case 100:
                country = COUNTRY.Kuwait;
                break;
            case 101:
                country = COUNTRY.Lebanon;
                break;
            case 102:
                country = COUNTRY.Madagascar;
                break;
            case 103:
                country = COUNTRY.Mali;
                break;
            case 104:
                country = COUNTRY.Morocco;
                break;
            case 105:
                country = COUNTRY.Mauritius;
                break;
            case 106:
                country = COUNTRY.Mozambique;
                break;
            case 107:
                country = COUNTRY.Niger;
                break;
            case 108:
                country = COUNTRY.Nigeria;
                break;
            case 109:
                country = COUNTRY.Oman;
                break;
            case 110:
                country = COUNTRY.Qatar;
                break;
            case 111:
                country = COUNTRY.CentralAfricanRepublic;
                break;
            case 112:
                country = COUNTRY.SaudiArabia;
                break;
            case 113:
                country = COUNTRY.Senegal;
                break;
            case 114:
                country = COUNTRY.SouthAfrica;
                break;
            case 115:
                country = COUNTRY.Tunisia;
                break;
            case 116:
                // 116 is the highest label. Any larger value, like any negative one, falls to
                // default.
                country = COUNTRY.UnitedArabEmirates;
                break;
            // Catches -1, which is ETC's own stored number, and every int outside 0 to 116. As a
            // result no int argument throws or returns null.
            default:
                country = COUNTRY.ETC;
                break;
        }
        return country;
    }

    /**
     * Returns the LOCALE whose stored code equals l exactly. The expected form is a lowercase
     * language part, an underscore, and an uppercase region part. "ko_KR" gives KO_KR, but
     * "ko-KR", "ko_kr" or a bare "ko" give ETC. l must not be null, because the first comparison
     * calls l.equals on it. For each named constant x, getLocaleCode(x.getLocaleCode()) returns x.
     * The result is only a LOCALE; no COUNTRY is looked up or returned.
     */
    public static LOCALE getLocaleCode(String l) {
        // Tested in the enum's declaration order, which keeps a country's locales next to each
        // other. A miss costs 153 comparisons before the fallback to ETC. Several regions have
        // more than one entry, for example nl_BE, fr_BE and de_BE, so the region part alone does
        // not select a single constant. The region after the underscore in each string is one of
        // the codes tested in getCountryCode, though this method never calls it.
        return l.equals("en_AU") ? LOCALE.EN_AU
            : l.equals("ms_BN") ?LOCALE.MS_BN
            : l.equals("zh_CN") ? LOCALE.ZH_CN
            : l.equals("en_GU") ? LOCALE.EN_GU
            : l.equals("ch_GU") ? LOCALE.CH_GU
            : l.equals("en_HK") ? LOCALE.EN_HK
            : l.equals("zh_HK") ? LOCALE.ZH_HK
            : l.equals("id_ID") ? LOCALE.ID_ID
            : l.equals("ja_JP") ? LOCALE.JA_JP
            : l.equals("ko_KR") ? LOCALE.KO_KR
            : l.equals("en_MO") ? LOCALE.EN_MO
            : l.equals("pt_MO") ? LOCALE.PT_MO
            : l.equals("zh_MO") ? LOCALE.ZH_MO
            : l.equals("ms_MY") ? LOCALE.MS_MY
            : l.equals("mn_MN") ? LOCALE.MN_MN
            : l.equals("en_NZ") ? LOCALE.EN_NZ
            : l.equals("mi_NZ") ? LOCALE.MI_NZ
            : l.equals("en_PH") ? LOCALE.EN_PH
            : l.equals("tl_PH") ? LOCALE.TL_PH
            : l.equals("ms_SG") ? LOCALE.MS_SG
            : l.equals("en_SG") ? LOCALE.EN_SG
            : l.equals("zh_SG") ? LOCALE.ZH_SG
            : l.equals("si_LK") ? LOCALE.SI_LK
            : l.equals("ta_LK") ? LOCALE.TA_LK
            : l.equals("en_LK") ? LOCALE.EN_LK
            : l.equals("zh_TW") ? LOCALE.ZH_TW
            : l.equals("th_TH") ? LOCALE.TH_TH
            : l.equals("vi_VN") ? LOCALE.VI_VN
            : l.equals("sq_AL") ? LOCALE.SQ_AL
            : l.equals("nl_BE") ? LOCALE.NL_BE
            : l.equals("fr_BE") ? LOCALE.FR_BE
            : l.equals("de_BE") ? LOCALE.DE_BE
            : l.equals("el_CY") ? LOCALE.EL_CY
            : l.equals("tr_CY") ? LOCALE.TR_CY
            : l.equals("cs_CZ") ? LOCALE.CS_CZ
            : l.equals("da_DK") ? LOCALE.DA_DK
            : l.equals("de_DE") ? LOCALE.DE_DE
            : l.equals("es_ES") ? LOCALE.ES_ES
            : l.equals("fr_FR") ? LOCALE.FR_FR
            : l.equals("is_IS") ? LOCALE.IS_IS
            : l.equals("ga_IE") ? LOCALE.GA_IE
            : l.equals("it_IT") ? LOCALE.IT_IT
            : l.equals("de_LI") ? LOCALE.DE_LI
            : l.equals("de_LU") ? LOCALE.DE_LU
            : l.equals("fr_LU") ? LOCALE.FR_LU
            : l.equals("lb_LU") ? LOCALE.LB_LU
            : l.equals("mk_MK") ? LOCALE.MK_MK
            : l.equals("hu_HU") ? LOCALE.HU_HU
            : l.equals("mt_MT") ? LOCALE.MT_MT
            : l.equals("en_MT") ? LOCALE.EN_MT
            : l.equals("it_MT") ? LOCALE.IT_MT
            : l.equals("ro_MD") ? LOCALE.RO_MD
            : l.equals("sr_ME") ? LOCALE.SR_ME
            : l.equals("nl_NL") ? LOCALE.NL_NL
            : l.equals("no_NO") ? LOCALE.NO_NO
            : l.equals("de_AT") ? LOCALE.DE_AT
            : l.equals("pl_PL") ? LOCALE.PL_PL
            : l.equals("pt_PT") ? LOCALE.PT_PT
            : l.equals("ru_RU") ? LOCALE.RU_RU
            : l.equals("de_CH") ? LOCALE.DE_CH
            : l.equals("fr_CH") ? LOCALE.FR_CH
            : l.equals("it_CH") ? LOCALE.IT_CH
            : l.equals("fi_FI") ? LOCALE.FI_FI
            : l.equals("sv_FI") ? LOCALE.SV_FI
            : l.equals("sv_SE") ? LOCALE.SV_SE
            : l.equals("tr_TR") ? LOCALE.TR_TR
            : l.equals("en_GB") ? LOCALE.EN_GB
            : l.equals("en_AI") ? LOCALE.EN_AI
            : l.equals("en_AG") ? LOCALE.EN_AG
            : l.equals("et_AR") ? LOCALE.ET_AR
            : l.equals("en_BB") ? LOCALE.EN_BB
            : l.equals("en_BZ") ? LOCALE.EN_BZ
            : l.equals("en_BM") ? LOCALE.EN_BM
            : l.equals("et_BO") ? LOCALE.ET_BO
            : l.equals("pt_BR") ? LOCALE.PT_BR
            : l.equals("en_VG") ? LOCALE.EN_VG
            : l.equals("en_KY") ? LOCALE.EN_KY
            : l.equals("et_CL") ? LOCALE.ET_CL
            : l.equals("et_CO") ? LOCALE.ET_CO
            : l.equals("et_CR") ? LOCALE.ET_CR
            : l.equals("en_DM") ? LOCALE.EN_DM
            : l.equals("et_DO") ? LOCALE.ET_DO
            : l.equals("et_EC") ? LOCALE.ET_EC
            : l.equals("et_SV") ? LOCALE.ET_SV
            : l.equals("en_GD") ? LOCALE.EN_GD
            : l.equals("et_GT") ? LOCALE.ET_GT
            : l.equals("en_GY") ? LOCALE.EN_GY
            : l.equals("hi_GY") ? LOCALE.HI_GY
            : l.equals("ur_GY") ? LOCALE.UR_GY
            : l.equals("et_HN") ? LOCALE.ET_HN
            : l.equals("en_JM") ? LOCALE.EN_JM
            : l.equals("et_MX") ? LOCALE.ET_MX
            : l.equals("en_MS") ? LOCALE.EN_MS
            : l.equals("et_NI") ? LOCALE.ET_NI
            : l.equals("et_PA") ? LOCALE.ET_PA
            : l.equals("et_PY") ? LOCALE.ET_PY
            : l.equals("gn_PY") ? LOCALE.GN_PY
            : l.equals("ay_PE") ? LOCALE.AY_PE
            : l.equals("et_PE") ? LOCALE.ET_PE
            : l.equals("qy_PE") ? LOCALE.QY_PE
            : l.equals("en_KN") ? LOCALE.EN_KN
            : l.equals("en_LC") ? LOCALE.EN_LC
            : l.equals("en_VC") ? LOCALE.EN_VC
            : l.equals("fr_VC") ? LOCALE.FR_VC
            : l.equals("nl_SR") ? LOCALE.NL_SR
            : l.equals("en_BS") ? LOCALE.EN_BS
            : l.equals("en_TT") ? LOCALE.EN_TT
            : l.equals("en_TC") ? LOCALE.EN_TC
            : l.equals("et_UY") ? LOCALE.ET_UY
            : l.equals("et_VE") ? LOCALE.ET_VE
            : l.equals("en_CA") ? LOCALE.EN_CA
            : l.equals("fr_CA") ? LOCALE.FR_CA
            : l.equals("en_PR") ? LOCALE.EN_PR
            : l.equals("et_PR") ? LOCALE.ET_PR
            : l.equals("en_US") ? LOCALE.EN_US
            : l.equals("hy_AM") ? LOCALE.HY_AM
            : l.equals("ar_BH") ? LOCALE.AR_BH
            : l.equals("en_BW") ? LOCALE.EN_BW
            : l.equals("en_CM") ? LOCALE.EN_CM
            : l.equals("fr_CM") ? LOCALE.FR_CM
            : l.equals("fr_CI") ? LOCALE.FR_CI
            : l.equals("ar_EG") ? LOCALE.AR_EG
            : l.equals("pt_GW") ? LOCALE.PT_GW
            : l.equals("fr_GN") ? LOCALE.FR_GN
            : l.equals("et_GQ") ? LOCALE.ET_GQ
            : l.equals("fr_GQ") ? LOCALE.FR_GQ
            : l.equals("hi_IN") ? LOCALE.HI_IN
            : l.equals("en_IN") ? LOCALE.EN_IN
            : l.equals("he_IL") ? LOCALE.HE_IL
            : l.equals("ar_IL") ? LOCALE.AR_IL
            : l.equals("ar_JO") ? LOCALE.AR_JO
            : l.equals("en_KE") ? LOCALE.EN_KE
            : l.equals("ar_KW") ? LOCALE.AR_KW
            : l.equals("ar_LB") ? LOCALE.AR_LB
            : l.equals("fr_MG") ? LOCALE.FR_MG
            : l.equals("mg_MG") ? LOCALE.MG_MG
            : l.equals("fr_ML") ? LOCALE.FR_ML
            : l.equals("ar_MA") ? LOCALE.AR_MA
            : l.equals("en_MU") ? LOCALE.EN_MU
            : l.equals("pt_MZ") ? LOCALE.PT_MZ
            : l.equals("fr_NE") ? LOCALE.FR_NE
            : l.equals("en_NG") ? LOCALE.EN_NG
            : l.equals("ar_OM") ? LOCALE.AR_OM
            : l.equals("ar_QA") ? LOCALE.AR_QA
            : l.equals("fr_CF") ? LOCALE.FR_CF
            : l.equals("sg_CF") ? LOCALE.SG_CF
            : l.equals("ar_SA") ? LOCALE.AR_SA
            : l.equals("fr_SN") ? LOCALE.FR_SN
            : l.equals("af_ZA") ? LOCALE.AF_ZA
            : l.equals("en_ZA") ? LOCALE.EN_ZA
            : l.equals("zu_ZA") ? LOCALE.ZU_ZA
            : l.equals("ar_TN") ? LOCALE.AR_TN
            : l.equals("ar_AE") ? LOCALE.AR_AE
            : LOCALE.ETC;
    }

    /**
     * Maps a stored locale number back to its LOCALE, the inverse of getLocaleCodeNumber. Each
     * label equals the codeNumber of the constant it assigns, so every constant, ETC included,
     * survives the round trip. These numbers are a sequence separate from the COUNTRY numbers: 9
     * here is KO_KR, while getCountryFromCodeNumber(9) returns Malaysia.
     */
    public static LOCALE getLocaleFromCodeNumber(int locale_code) {
        LOCALE locale;
        // Labels run from 0 to 152 without gaps. They equal ordinal() for the named constants, but
        // not for ETC, whose ordinal is 153 while its stored number is -1.
        switch (locale_code) {
            // 0 is EN_AU, the first constant declared in LOCALE, in the same way that Australia is
            // 0 on the country side.
            case 0:
                locale = LOCALE.EN_AU;
                break;
            case 1:
                locale = LOCALE.MS_BN;
                break;
            case 2:
                locale = LOCALE.ZH_CN;
                break;
            case 3:
                locale = LOCALE.EN_GU;
                break;
            case 4:
                locale = LOCALE.CH_GU;
                break;
            case 5:
                locale = LOCALE.EN_HK;
                break;
            case 6:
                locale = LOCALE.ZH_HK;
                break;
            case 7:
                locale = LOCALE.ID_ID;
                break;
            case 8:
                locale = LOCALE.JA_JP;
                break;
            case 9:
                locale = LOCALE.KO_KR;
                break;
            case 10:
                locale = LOCALE.EN_MO;
                break;
            case 11:
                locale = LOCALE.PT_MO;
                break;
            case 12:
                locale = LOCALE.ZH_MO;
                break;
            case 13:
                locale = LOCALE.MS_MY;
                break;
            case 14:
                locale = LOCALE.MN_MN;
                break;
            case 15:
                locale = LOCALE.EN_NZ;
                break;
            case 16:
                locale = LOCALE.MI_NZ;
                break;
            case 17:
                locale = LOCALE.EN_PH;
                break;
            case 18:
                locale = LOCALE.TL_PH;
                break;
            case 19:
                locale = LOCALE.MS_SG;
                break;
            case 20:
                locale = LOCALE.EN_SG;
                break;
            case 21:
                locale = LOCALE.ZH_SG;
                break;
            case 22:
                locale = LOCALE.SI_LK;
                break;
            case 23:
                locale = LOCALE.TA_LK;
                break;
            case 24:
                locale = LOCALE.EN_LK;
                break;
            case 25:
                locale = LOCALE.ZH_TW;
                break;
            case 26:
                locale = LOCALE.TH_TH;
                break;
            case 27:
                locale = LOCALE.VI_VN;
                break;
            case 28:
                locale = LOCALE.SQ_AL;
                break;
            // Locales of one country take consecutive numbers: 29, 30 and 31 are nl_BE, fr_BE and
            // de_BE, while Belgium's own country number is 19. A locale number therefore cannot be
            // worked out from a COUNTRY number.
            case 29:
                locale = LOCALE.NL_BE;
                break;
            case 30:
                locale = LOCALE.FR_BE;
                break;
            case 31:
                locale = LOCALE.DE_BE;
                break;
            case 32:
                locale = LOCALE.EL_CY;
                break;
            case 33:
                locale = LOCALE.TR_CY;
                break;
            case 34:
                locale = LOCALE.CS_CZ;
                break;
            case 35:
                locale = LOCALE.DA_DK;
                break;
            case 36:
                locale = LOCALE.DE_DE;
                break;
            case 37:
                locale = LOCALE.ES_ES;
                break;
            case 38:
                locale = LOCALE.FR_FR;
                break;
            case 39:
                locale = LOCALE.IS_IS;
                break;
            case 40:
                locale = LOCALE.GA_IE;
                break;
            case 41:
                locale = LOCALE.IT_IT;
                break;
            case 42:
                locale = LOCALE.DE_LI;
                break;
            case 43:
                locale = LOCALE.DE_LU;
                break;
            case 44:
                locale = LOCALE.FR_LU;
                break;
            case 45:
                locale = LOCALE.LB_LU;
                break;
            case 46:
                locale = LOCALE.MK_MK;
                break;
            case 47:
                locale = LOCALE.HU_HU;
                break;
            case 48:
                locale = LOCALE.MT_MT;
                break;
            case 49:
                locale = LOCALE.EN_MT;
                break;
            case 50:
                locale = LOCALE.IT_MT;
                break;
            case 51:
                locale = LOCALE.RO_MD;
                break;
            case 52:
                locale = LOCALE.SR_ME;
                break;
            case 53:
                locale = LOCALE.NL_NL;
                break;
            case 54:
                locale = LOCALE.NO_NO;
                break;
            case 55:
                locale = LOCALE.DE_AT;
                break;
            case 56:
                locale = LOCALE.PL_PL;
                break;
            case 57:
                locale = LOCALE.PT_PT;
                break;
            case 58:
                locale = LOCALE.RU_RU;
                break;
            case 59:
                locale = LOCALE.DE_CH;
                break;
            case 60:
                locale = LOCALE.FR_CH;
                break;
            case 61:
                locale = LOCALE.IT_CH;
                break;
            case 62:
                locale = LOCALE.FI_FI;
                break;
            case 63:
                locale = LOCALE.SV_FI;
                break;
            case 64:
                locale = LOCALE.SV_SE;
                break;
            case 65:
                locale = LOCALE.TR_TR;
                break;
            case 66:
                locale = LOCALE.EN_GB;
                break;
            case 67:
                locale = LOCALE.EN_AI;
                break;
            case 68:
                locale = LOCALE.EN_AG;
                break;
            case 69:
                locale = LOCALE.ET_AR;
                break;
            case 70:
                locale = LOCALE.EN_BB;
                break;
            case 71:
                locale = LOCALE.EN_BZ;
                break;
            case 72:
                locale = LOCALE.EN_BM;
                break;
            case 73:
                locale = LOCALE.ET_BO;
                break;
            case 74:
                locale = LOCALE.PT_BR;
                break;
            case 75:
                locale = LOCALE.EN_VG;
                break;
            case 76:
                locale = LOCALE.EN_KY;
                break;
            case 77:
                locale = LOCALE.ET_CL;
                break;
            case 78:
                locale = LOCALE.ET_CO;
                break;
            case 79:
                locale = LOCALE.ET_CR;
                break;
            case 80:
                locale = LOCALE.EN_DM;
                break;
            case 81:
                locale = LOCALE.ET_DO;
                break;
            case 82:
                locale = LOCALE.ET_EC;
                break;
            case 83:
                locale = LOCALE.ET_SV;
                break;
            case 84:
                locale = LOCALE.EN_GD;
                break;
            case 85:
                locale = LOCALE.ET_GT;
                break;
            case 86:
                locale = LOCALE.EN_GY;
                break;
            case 87:
                locale = LOCALE.HI_GY;
                break;
            case 88:
                locale = LOCALE.UR_GY;
                break;
            case 89:
                locale = LOCALE.ET_HN;
                break;
            case 90:
                locale = LOCALE.EN_JM;
                break;
            case 91:
                locale = LOCALE.ET_MX;
                break;
            case 92:
                locale = LOCALE.EN_MS;
                break;
            case 93:
                locale = LOCALE.ET_NI;
                break;
            case 94:
                locale = LOCALE.ET_PA;
                break;
            case 95:
                locale = LOCALE.ET_PY;
                break;
            case 96:
                locale = LOCALE.GN_PY;
                break;
            case 97:
                locale = LOCALE.AY_PE;
                break;
            case 98:
                locale = LOCALE.ET_PE;
                break;
            case 99:
                locale = LOCALE.QY_PE;
                break;
            case 100:
                locale = LOCALE.EN_KN;
                break;
            case 101:
                locale = LOCALE.EN_LC;
                break;
            case 102:
                locale = LOCALE.EN_VC;
                break;
            case 103:
                locale = LOCALE.FR_VC;
                break;
            case 104:
                locale = LOCALE.NL_SR;
                break;
            case 105:
                locale = LOCALE.EN_BS;
                break;
            case 106:
                locale = LOCALE.EN_TT;
                break;
            case 107:
                locale = LOCALE.EN_TC;
                break;
            case 108:
                locale = LOCALE.ET_UY;
                break;
            case 109:
                locale = LOCALE.ET_VE;
                break;
            case 110:
                locale = LOCALE.EN_CA;
                break;
            case 111:
                locale = LOCALE.FR_CA;
                break;
            case 112:
                locale = LOCALE.EN_PR;
                break;
            case 113:
                locale = LOCALE.ET_PR;
                break;
            case 114:
                locale = LOCALE.EN_US;
                break;
            case 115:
                locale = LOCALE.HY_AM;
                break;
            case 116:
                locale = LOCALE.AR_BH;
                break;
            case 117:
                locale = LOCALE.EN_BW;
                break;
            case 118:
                locale = LOCALE.EN_CM;
                break;
            case 119:
                locale = LOCALE.FR_CM;
                break;
            case 120:
                locale = LOCALE.FR_CI;
                break;
            case 121:
                locale = LOCALE.AR_EG;
                break;
            case 122:
                locale = LOCALE.PT_GW;
                break;
            case 123:
                locale = LOCALE.FR_GN;
                break;
            case 124:
                locale = LOCALE.ET_GQ;
                break;
            case 125:
                locale = LOCALE.FR_GQ;
                break;
            case 126:
                locale = LOCALE.HI_IN;
                break;
            case 127:
                locale = LOCALE.EN_IN;
                break;
            case 128:
                locale = LOCALE.HE_IL;
                break;
            case 129:
                locale = LOCALE.AR_IL;
                break;
            case 130:
                locale = LOCALE.AR_JO;
                break;
            case 131:
                locale = LOCALE.EN_KE;
                break;
            case 132:
                locale = LOCALE.AR_KW;
                break;
            case 133:
                locale = LOCALE.AR_LB;
                break;
            case 134:
                locale = LOCALE.FR_MG;
                break;
            case 135:
                locale = LOCALE.MG_MG;
                break;
            case 136:
                locale = LOCALE.FR_ML;
                break;
            case 137:
                locale = LOCALE.AR_MA;
                break;
            case 138:
                locale = LOCALE.EN_MU;
                break;
            case 139:
                locale = LOCALE.PT_MZ;
                break;
            case 140:
                locale = LOCALE.FR_NE;
                break;
            case 141:
                locale = LOCALE.EN_NG;
                break;
            case 142:
                locale = LOCALE.AR_OM;
                break;
            case 143:
                locale = LOCALE.AR_QA;
                break;
            case 144:
                locale = LOCALE.FR_CF;
                break;
            case 145:
                locale = LOCALE.SG_CF;
                break;
            case 146:
                locale = LOCALE.AR_SA;
                break;
            case 147:
                locale = LOCALE.FR_SN;
                break;
            case 148:
                locale = LOCALE.AF_ZA;
                break;
            case 149:
                locale = LOCALE.EN_ZA;
                break;
            case 150:
                locale = LOCALE.ZU_ZA;
                break;
            case 151:
                locale = LOCALE.AR_TN;
                break;
            case 152:
                locale = LOCALE.AR_AE;
                break;
            // Catches -1, ETC's own number, and any value outside 0 to 152. A new locale would
            // take 153, and its case must be added above. Otherwise its number lands here and
            // comes back as ETC.
            default:
                locale = LOCALE.ETC;
                break;
        }
        // Always a LOCALE constant, never null, because every switch branch assigns one.
        return locale;
    }

    /**
     * Each constant carries a country code string and an integer code number, fixed at
     * construction. The numbers run from 0 to 116 in declaration order and must stay in step with
     * the switch in getCountryFromCodeNumber; the strings must stay in step with the chain in
     * getCountryCode. The enum itself enforces neither uniqueness nor sequence. Because each
     * number is written out rather than taken from ordinal(), reordering the constants leaves
     * their stored numbers unchanged.
     */
    public enum COUNTRY {
        /**
         * First constant. Its number 0 is the first case label in getCountryFromCodeNumber, and
         * its string is the first test in getCountryCode.
         */
        Australia("AU", 0),
        Brunei("BN", 1),
        China("CN", 2),
        Guam("GU", 3),
        HongKong("HK", 4),
        Indonesia("ID", 5),
        Japan("JP", 6),
        Korea("KR", 7),
        Macau("MO", 8),
        Malaysia("MY", 9),
        Mongolia("MN", 10),
        NewZealand("NZ", 11),
        Philippines("PH", 12),
        Singapore("SG", 13),
        SriLanka("LK", 14),
        Taiwan("TW", 15),
        Thailand("TH", 16),
        Vietnam("VN", 17),
        Albania("AL", 18),
        Belgium("BE", 19),
        Cyprus("CY", 20),
        CzechRepublic("CZ", 21),
        Denmark("DK", 22),
        Germany("DE", 23),
        Spain("ES", 24),
        France("FR", 25),
        Iceland("IS", 26),
        Ireland("IE", 27),
        Italy("IT", 28),
        Liechtenstein("LI", 29),
        Luxembourg("LU", 30),
        Macedonia("MK", 31),
        Hungary("HU", 32),
        Malta("MT", 33),
        Moldova("MD", 34),
        Montenegro("ME", 35),
        Nederland("NL", 36),
        Norway("NO", 37),
        Austria("AT", 38),
        Poland("PL", 39),
        Portugal("PT", 40),
        Russia("RU", 41),
        Switzerland("CH", 42),
        Finland("FI", 43),
        Sweden("SE", 44),
        Turkey("TR", 45),
        /**
         * The identifier differs from the stored string "GB", so code that needs the two-letter
         * string must call getCountryCode() rather than name().
         */
        UK("GB", 46),
        Anguilla("AI", 47),
        AntiguaAndBarbuda("AG", 48),
        Argentina("AR", 49),
        Barbados("BB", 50),
        Belize("BZ", 51),
        Bermuda("BM", 52),
        Bolivia("BO", 53),
        Brazil("BR", 54),
        BritishVirginIslands("VG", 55),
        CaymanIslands("KY", 56),
        Chile("CL", 57),
        Colombia("CO", 58),
        CostaRica("CR", 59),
        Dominica("DM", 60),
        Dominican("DO", 61),
        Ecuador("EC", 62),
        ElSalvador("SV", 63),
        Grenada("GD", 64),
        Guatemala("GT", 65),
        Guyana("GY", 66),
        Honduras("HN", 67),
        Jamaica("JM", 68),
        Mexico("MX", 69),
        Montserrat("MS", 70),
        Nicaragua("NI", 71),
        Panama("PA", 72),
        Paraguay("PY", 73),
        Peru("PE", 74),
        SaintKittsAndNevis("KN", 75),
        SaintLucia("LC", 76),
        SaintVincentAndTheGrenadines("VC", 77),
        Suriname("SR", 78),
        Bahamas("BS", 79),
        TrinidadAndTobago("TT", 80),
        TurksAndCaicosIslands("TC", 81),
        Uruguay("UY", 82),
        Venezuela("VE", 83),
        Canada("CA", 84),
        PuertoRico("PR", 85),
        UnitedStates("US", 86),
        Armenia("AM", 87),
        Bahrain("BH", 88),
        Botswana("BW", 89),
        Cameroon("CM", 90),
        IvoryCoast("CI", 91),
        Egypt("EG", 92),
        GuineaBissau("GW", 93),
        Guinea("GN", 94),
        EquatorialGuinea("GQ", 95),
        India("IN", 96),
        Israel("IL", 97),
        Jordan("JO", 98),
        Kenya("KE", 99),
        Kuwait("KW", 100),
        Lebanon("LB", 101),
        Madagascar("MG", 102),
        Mali("ML", 103),
        Morocco("MA", 104),
        Mauritius("MU", 105),
        Mozambique("MZ", 106),
        Niger("NE", 107),
        Nigeria("NG", 108),
        Oman("OM", 109),
        Qatar("QA", 110),
        CentralAfricanRepublic("CF", 111),
        SaudiArabia("SA", 112),
        Senegal("SN", 113),
        SouthAfrica("ZA", 114),
        Tunisia("TN", 115),
        UnitedArabEmirates("AE", 116),
        /**
         * Fallback returned by both lookup methods for input they do not list. Its number -1 lies
         * outside the 0 to 116 range used by every named constant, so a caller can compare the
         * result with ETC directly or check for a negative number. New countries go above this
         * line with the next number.
         */
        ETC("", -1);

        /**
         * Set only in the constructor. For each named constant it is the exact string that the
         * static getCountryCode(String) tests for.
         */
        private final String code;
        /**
         * The key that getCountryFromCodeNumber switches on. It is independent of ordinal() and
         * stays fixed even if the constants are reordered.
         */
        private final int codeNumber;

        /**
         * Runs once per constant when the enum is initialised. Both fields are final, so the
         * stored pair never changes afterwards.
         */
        COUNTRY(String code, int codeNumber) {
            this.code = code;
            this.codeNumber = codeNumber;
        }

        /**
         * Shares its name with the static NPLocale.getCountryCode(String), which goes the other
         * way, from a string to a constant. This instance form takes no argument and returns the
         * stored string, for example "GB" for UK.
         */
        public String getCountryCode() {
            return code;
        }

        /**
         * Returns the stored number, not ordinal(). The two agree for every named constant, but
         * for ETC this returns -1 while ordinal() is 117.
         */
        public int getCountryCodeNumber() {
            return codeNumber;
        }
    }

    /**
     * Each constant carries a language_REGION locale string and an integer code number, fixed at
     * construction. The numbers run from 0 to 152 in declaration order and must match the switch
     * in getLocaleFromCodeNumber; the strings must match the chain in getLocaleCode. Constants are
     * grouped by region in the same country order that COUNTRY uses, but no field links a locale
     * to its COUNTRY. Adding a locale takes a constant, a comparison line and a case label, all
     * kept consistent by hand.
     */
    public enum LOCALE {
        /**
         * First constant, number 0. Its region part "AU" matches the code stored on
         * COUNTRY.Australia, though its number is a LOCALE number, not a country one.
         */
        EN_AU("en_AU", 0),
        MS_BN("ms_BN", 1),
        ZH_CN("zh_CN", 2),
        EN_GU("en_GU", 3),
        CH_GU("ch_GU", 4),
        EN_HK("en_HK", 5),
        ZH_HK("zh_HK", 6),
        ID_ID("id_ID", 7),
        JA_JP("ja_JP", 8),
        KO_KR("ko_KR", 9),
        EN_MO("en_MO", 10),
        PT_MO("pt_MO", 11),
        ZH_MO("zh_MO", 12),
        MS_MY("ms_MY", 13),
        MN_MN("mn_MN", 14),
        EN_NZ("en_NZ", 15),
        MI_NZ("mi_NZ", 16),
        EN_PH("en_PH", 17),
        TL_PH("tl_PH", 18),
        MS_SG("ms_SG", 19),
        EN_SG("en_SG", 20),
        ZH_SG("zh_SG", 21),
        SI_LK("si_LK", 22),
        TA_LK("ta_LK", 23),
        EN_LK("en_LK", 24),
        ZH_TW("zh_TW", 25),
        TH_TH("th_TH", 26),
        VI_VN("vi_VN", 27),
        SQ_AL("sq_AL", 28),
        /**
         * First of three Belgian locales. Each has its own string and number, so a caller that
         * knows only the region cannot choose among them through these methods.
         */
        NL_BE("nl_BE", 29),
        FR_BE("fr_BE", 30),
        DE_BE("de_BE", 31),
        EL_CY("el_CY", 32),
        TR_CY("tr_CY", 33),
        CS_CZ("cs_CZ", 34),
        DA_DK("da_DK", 35),
        DE_DE("de_DE", 36),
        ES_ES("es_ES", 37),
        FR_FR("fr_FR", 38),
        IS_IS("is_IS", 39),
        GA_IE("ga_IE", 40),
        IT_IT("it_IT", 41),
        DE_LI("de_LI", 42),
        DE_LU("de_LU", 43),
        FR_LU("fr_LU", 44),
        LB_LU("lb_LU", 45),
        MK_MK("mk_MK", 46),
        HU_HU("hu_HU", 47),
        MT_MT("mt_MT", 48),
        EN_MT("en_MT", 49),
        IT_MT("it_MT", 50),
        RO_MD("ro_MD", 51),
        SR_ME("sr_ME", 52),
        NL_NL("nl_NL", 53),
        NO_NO("no_NO", 54),
        DE_AT("de_AT", 55),
        PL_PL("pl_PL", 56),
        PT_PT("pt_PT", 57),
        RU_RU("ru_RU", 58),
        DE_CH("de_CH", 59),
        FR_CH("fr_CH", 60),
        IT_CH("it_CH", 61),
        FI_FI("fi_FI", 62),
        SV_FI("sv_FI", 63),
        SV_SE("sv_SE", 64),
        TR_TR("tr_TR", 65),
        EN_GB("en_GB", 66),
        EN_AI("en_AI", 67),
        EN_AG("en_AG", 68),
        ET_AR("et_AR", 69),
        EN_BB("en_BB", 70),
        EN_BZ("en_BZ", 71),
        EN_BM("en_BM", 72),
        ET_BO("et_BO", 73),
        PT_BR("pt_BR", 74),
        EN_VG("en_VG", 75),
        EN_KY("en_KY", 76),
        ET_CL("et_CL", 77),
        ET_CO("et_CO", 78),
        ET_CR("et_CR", 79),
        EN_DM("en_DM", 80),
        ET_DO("et_DO", 81),
        ET_EC("et_EC", 82),
        ET_SV("et_SV", 83),
        EN_GD("en_GD", 84),
        ET_GT("et_GT", 85),
        EN_GY("en_GY", 86),
        HI_GY("hi_GY", 87),
        UR_GY("ur_GY", 88),
        ET_HN("et_HN", 89),
        EN_JM("en_JM", 90),
        ET_MX("et_MX", 91),
        EN_MS("en_MS", 92),
        ET_NI("et_NI", 93),
        ET_PA("et_PA", 94),
        ET_PY("et_PY", 95),
        GN_PY("gn_PY", 96),
        AY_PE("ay_PE", 97),
        ET_PE("et_PE", 98),
        QY_PE("qy_PE", 99),
        EN_KN("en_KN", 100),
        EN_LC("en_LC", 101),
        EN_VC("en_VC", 102),
        FR_VC("fr_VC", 103),
        NL_SR("nl_SR", 104),
        EN_BS("en_BS", 105),
        EN_TT("en_TT", 106),
        EN_TC("en_TC", 107),
        ET_UY("et_UY", 108),
        ET_VE("et_VE", 109),
        EN_CA("en_CA", 110),
        FR_CA("fr_CA", 111),
        EN_PR("en_PR", 112),
        ET_PR("et_PR", 113),
        EN_US("en_US", 114),
        HY_AM("hy_AM", 115),
        AR_BH("ar_BH", 116),
        EN_BW("en_BW", 117),
        EN_CM("en_CM", 118),
        FR_CM("fr_CM", 119),
        FR_CI("fr_CI", 120),
        AR_EG("ar_EG", 121),
        PT_GW("pt_GW", 122),
        FR_GN("fr_GN", 123),
        ET_GQ("et_GQ", 124),
        FR_GQ("fr_GQ", 125),
        HI_IN("hi_IN", 126),
        EN_IN("en_IN", 127),
        HE_IL("he_IL", 128),
        AR_IL("ar_IL", 129),
        AR_JO("ar_JO", 130),
        EN_KE("en_KE", 131),
        AR_KW("ar_KW", 132),
        AR_LB("ar_LB", 133),
        FR_MG("fr_MG", 134),
        MG_MG("mg_MG", 135),
        FR_ML("fr_ML", 136),
        AR_MA("ar_MA", 137),
        EN_MU("en_MU", 138),
        PT_MZ("pt_MZ", 139),
        FR_NE("fr_NE", 140),
        EN_NG("en_NG", 141),
        AR_OM("ar_OM", 142),
        AR_QA("ar_QA", 143),
        FR_CF("fr_CF", 144),
        SG_CF("sg_CF", 145),
        AR_SA("ar_SA", 146),
        FR_SN("fr_SN", 147),
        AF_ZA("af_ZA", 148),
        EN_ZA("en_ZA", 149),
        ZU_ZA("zu_ZA", 150),
        AR_TN("ar_TN", 151),
        AR_AE("ar_AE", 152),
        /**
         * Fallback for unknown strings and numbers in both locale lookups. Its -1 sits outside the
         * 0 to 152 range, so it can be told apart from every named constant by its number alone.
         */
        ETC("", -1);

        /**
         * Locale string in the lowercase-underscore-uppercase form that getLocaleCode(String)
         * compares against exactly.
         */
        private final String code;
        /**
         * Key for getLocaleFromCodeNumber, from a sequence separate from COUNTRY's, so the same
         * int can name unrelated entries in the two enums.
         */
        private final int codeNumber;

        /**
         * Called once per constant during enum initialisation. The final fields hold these values
         * for the life of the program.
         */
        LOCALE(String code, int codeNumber) {
            this.code = code;
            this.codeNumber = codeNumber;
        }

        /**
         * Same name as the static getLocaleCode(String), which maps a string to a constant. This
         * instance method returns the stored string, for example "ko_KR" for KO_KR.
         */
        public String getLocaleCode() {
            return code;
        }

        /**
         * Returns the stored number, which matches ordinal() for named constants but is -1 for
         * ETC, whose ordinal is 153.
         */
        public int getLocaleCodeNumber() {
            return codeNumber;
        }
    }
}
