/*
 * Builds a single registry of two-letter codes, each paired with an entry object taken from one of
 * the zone objects ZoneA through ZoneU, and exposes the result as the property countryCodes. The
 * property's value comes from one call to ListFactory.of, which receives every CodeEntry in source
 * order. The codes are listed in ascending alphabetical order with no repeats, and the zone used
 * for each code rotates through the letters A to U in that same order. No lookup, filtering or
 * validation is done here, so any search by code or check for a missing code is left to whatever
 * reads countryCodes. Because the value is declared as Any, callers must cast it to the type that
 * ListFactory.of really returns before they can use it.
 */
package country

import entry.CodeEntry
import factory.ListFactory
import zone.ZoneA
import zone.ZoneB
import zone.ZoneC
import zone.ZoneD
import zone.ZoneE
import zone.ZoneF
import zone.ZoneG
import zone.ZoneH
import zone.ZoneI
import zone.ZoneJ
import zone.ZoneK
import zone.ZoneL
import zone.ZoneM
import zone.ZoneN
import zone.ZoneO
import zone.ZoneP
import zone.ZoneQ
import zone.ZoneR
import zone.ZoneS
import zone.ZoneT
import zone.ZoneU

/**
 * Country-code registry.
 *
 * Pairs each two-letter country code with its zone entry and collects
 * all pairs through [ListFactory].
 *
 * @see CodeEntry
 * @see ZoneA
 * @see ZoneB
 */
@Suppress("CyclomaticComplexMethod", "LongMethod")
object CountryCodes {

    /**
     * The run block executes once, when the CountryCodes object is first initialized, and its last
     * expression becomes the property value. Reading every ZoneX.XX_entry here forces each of the
     * zone objects to initialize at the same time. If any of those initializers throws, the JVM
     * fails initialization of CountryCodes itself, and every later access to the object also
     * fails. The declared type Any hides the real collection type from the compiler. Each caller
     * therefore needs an explicit cast, and a wrong cast shows up only at run time.
     */
    val countryCodes: Any = run {
        // The zone letter rotates in blocks of 21 codes that follow list order. For example, "AC"
        // is the 1st code and maps to ZoneA, "BF" is the 21st and maps to ZoneU, and "BG" is the
        // 22nd and starts again at ZoneA. The last block is short: "YE" through "ZZ" use ZoneA
        // through ZoneF. Under this pattern, a code added after "ZZ" would take ZoneG. Nothing
        // checks the rotation, alphabetical order or uniqueness of codes, and each string must
        // match the entry's property name by hand. Changing the order or letting a code appear
        // twice changes what ListFactory.of receives, and code that reads by position or by first
        // match would then see different entries.
        val items = ListFactory.of(
            CodeEntry("AC", ZoneA.AC_entry), CodeEntry("AD", ZoneB.AD_entry), CodeEntry("AE", ZoneC.AE_entry), CodeEntry("AF", ZoneD.AF_entry),
            CodeEntry("AG", ZoneE.AG_entry), CodeEntry("AI", ZoneF.AI_entry), CodeEntry("AL", ZoneG.AL_entry), CodeEntry("AM", ZoneH.AM_entry),
            CodeEntry("AO", ZoneI.AO_entry), CodeEntry("AQ", ZoneJ.AQ_entry), CodeEntry("AR", ZoneK.AR_entry), CodeEntry("AT", ZoneL.AT_entry),
            CodeEntry("AU", ZoneM.AU_entry), CodeEntry("AW", ZoneN.AW_entry), CodeEntry("AX", ZoneO.AX_entry), CodeEntry("AZ", ZoneP.AZ_entry),
            CodeEntry("BA", ZoneQ.BA_entry), CodeEntry("BB", ZoneR.BB_entry), CodeEntry("BD", ZoneS.BD_entry), CodeEntry("BE", ZoneT.BE_entry),
            CodeEntry("BF", ZoneU.BF_entry),
            CodeEntry("BG", ZoneA.BG_entry), CodeEntry("BH", ZoneB.BH_entry), CodeEntry("BI", ZoneC.BI_entry), CodeEntry("BJ", ZoneD.BJ_entry),
            CodeEntry("BL", ZoneE.BL_entry), CodeEntry("BM", ZoneF.BM_entry), CodeEntry("BN", ZoneG.BN_entry), CodeEntry("BO", ZoneH.BO_entry),
            CodeEntry("BQ", ZoneI.BQ_entry), CodeEntry("BR", ZoneJ.BR_entry), CodeEntry("BS", ZoneK.BS_entry), CodeEntry("BT", ZoneL.BT_entry),
            CodeEntry("BV", ZoneM.BV_entry), CodeEntry("BW", ZoneN.BW_entry), CodeEntry("BY", ZoneO.BY_entry), CodeEntry("BZ", ZoneP.BZ_entry),
            CodeEntry("CA", ZoneQ.CA_entry), CodeEntry("CD", ZoneR.CD_entry), CodeEntry("CF", ZoneS.CF_entry), CodeEntry("CG", ZoneT.CG_entry),
            CodeEntry("CH", ZoneU.CH_entry),
            CodeEntry("CI", ZoneA.CI_entry), CodeEntry("CK", ZoneB.CK_entry), CodeEntry("CL", ZoneC.CL_entry), CodeEntry("CM", ZoneD.CM_entry),
            CodeEntry("CN", ZoneE.CN_entry), CodeEntry("CO", ZoneF.CO_entry), CodeEntry("CR", ZoneG.CR_entry), CodeEntry("CV", ZoneH.CV_entry),
            CodeEntry("CW", ZoneI.CW_entry), CodeEntry("CY", ZoneJ.CY_entry), CodeEntry("CZ", ZoneK.CZ_entry), CodeEntry("DE", ZoneL.DE_entry),
            CodeEntry("DJ", ZoneM.DJ_entry), CodeEntry("DK", ZoneN.DK_entry), CodeEntry("DM", ZoneO.DM_entry), CodeEntry("DO", ZoneP.DO_entry),
            CodeEntry("DZ", ZoneQ.DZ_entry), CodeEntry("EC", ZoneR.EC_entry), CodeEntry("EE", ZoneS.EE_entry), CodeEntry("EG", ZoneT.EG_entry),
            CodeEntry("EH", ZoneU.EH_entry),
            CodeEntry("ER", ZoneA.ER_entry), CodeEntry("ES", ZoneB.ES_entry), CodeEntry("ET", ZoneC.ET_entry), CodeEntry("FI", ZoneD.FI_entry),
            CodeEntry("FJ", ZoneE.FJ_entry), CodeEntry("FK", ZoneF.FK_entry), CodeEntry("FO", ZoneG.FO_entry), CodeEntry("FR", ZoneH.FR_entry),
            CodeEntry("GA", ZoneI.GA_entry), CodeEntry("GB", ZoneJ.GB_entry), CodeEntry("GD", ZoneK.GD_entry), CodeEntry("GE", ZoneL.GE_entry),
            CodeEntry("GF", ZoneM.GF_entry), CodeEntry("GG", ZoneN.GG_entry), CodeEntry("GH", ZoneO.GH_entry), CodeEntry("GI", ZoneP.GI_entry),
            CodeEntry("GL", ZoneQ.GL_entry), CodeEntry("GM", ZoneR.GM_entry), CodeEntry("GN", ZoneS.GN_entry), CodeEntry("GP", ZoneT.GP_entry),
            CodeEntry("GQ", ZoneU.GQ_entry),
            CodeEntry("GR", ZoneA.GR_entry), CodeEntry("GS", ZoneB.GS_entry), CodeEntry("GT", ZoneC.GT_entry), CodeEntry("GU", ZoneD.GU_entry),
            CodeEntry("GW", ZoneE.GW_entry), CodeEntry("GY", ZoneF.GY_entry), CodeEntry("HK", ZoneG.HK_entry), CodeEntry("HN", ZoneH.HN_entry),
            CodeEntry("HR", ZoneI.HR_entry), CodeEntry("HT", ZoneJ.HT_entry), CodeEntry("HU", ZoneK.HU_entry), CodeEntry("ID", ZoneL.ID_entry),
            CodeEntry("IE", ZoneM.IE_entry), CodeEntry("IL", ZoneN.IL_entry), CodeEntry("IM", ZoneO.IM_entry), CodeEntry("IN", ZoneP.IN_entry),
            CodeEntry("IO", ZoneQ.IO_entry), CodeEntry("IQ", ZoneR.IQ_entry), CodeEntry("IS", ZoneS.IS_entry), CodeEntry("IT", ZoneT.IT_entry),
            CodeEntry("JE", ZoneU.JE_entry),
            CodeEntry("JM", ZoneA.JM_entry), CodeEntry("JO", ZoneB.JO_entry), CodeEntry("JP", ZoneC.JP_entry), CodeEntry("KE", ZoneD.KE_entry),
            CodeEntry("KG", ZoneE.KG_entry), CodeEntry("KH", ZoneF.KH_entry), CodeEntry("KI", ZoneG.KI_entry), CodeEntry("KM", ZoneH.KM_entry),
            CodeEntry("KN", ZoneI.KN_entry), CodeEntry("KR", ZoneJ.KR_entry), CodeEntry("KW", ZoneK.KW_entry), CodeEntry("KY", ZoneL.KY_entry),
            CodeEntry("KZ", ZoneM.KZ_entry), CodeEntry("LA", ZoneN.LA_entry), CodeEntry("LB", ZoneO.LB_entry), CodeEntry("LC", ZoneP.LC_entry),
            CodeEntry("LI", ZoneQ.LI_entry), CodeEntry("LK", ZoneR.LK_entry), CodeEntry("LR", ZoneS.LR_entry), CodeEntry("LS", ZoneT.LS_entry),
            CodeEntry("LT", ZoneU.LT_entry),
            CodeEntry("LU", ZoneA.LU_entry), CodeEntry("LV", ZoneB.LV_entry), CodeEntry("LY", ZoneC.LY_entry), CodeEntry("MA", ZoneD.MA_entry),
            CodeEntry("MC", ZoneE.MC_entry), CodeEntry("MD", ZoneF.MD_entry), CodeEntry("ME", ZoneG.ME_entry), CodeEntry("MF", ZoneH.MF_entry),
            CodeEntry("MG", ZoneI.MG_entry), CodeEntry("MK", ZoneJ.MK_entry), CodeEntry("ML", ZoneK.ML_entry), CodeEntry("MM", ZoneL.MM_entry),
            CodeEntry("MN", ZoneM.MN_entry), CodeEntry("MO", ZoneN.MO_entry), CodeEntry("MQ", ZoneO.MQ_entry), CodeEntry("MR", ZoneP.MR_entry),
            CodeEntry("MS", ZoneQ.MS_entry), CodeEntry("MT", ZoneR.MT_entry), CodeEntry("MU", ZoneS.MU_entry), CodeEntry("MV", ZoneT.MV_entry),
            CodeEntry("MW", ZoneU.MW_entry),
            CodeEntry("MX", ZoneA.MX_entry), CodeEntry("MY", ZoneB.MY_entry), CodeEntry("MZ", ZoneC.MZ_entry), CodeEntry("NA", ZoneD.NA_entry),
            CodeEntry("NC", ZoneE.NC_entry), CodeEntry("NE", ZoneF.NE_entry), CodeEntry("NG", ZoneG.NG_entry), CodeEntry("NI", ZoneH.NI_entry),
            CodeEntry("NL", ZoneI.NL_entry), CodeEntry("NO", ZoneJ.NO_entry), CodeEntry("NP", ZoneK.NP_entry), CodeEntry("NR", ZoneL.NR_entry),
            CodeEntry("NU", ZoneM.NU_entry), CodeEntry("NZ", ZoneN.NZ_entry), CodeEntry("OM", ZoneO.OM_entry), CodeEntry("PA", ZoneP.PA_entry),
            CodeEntry("PE", ZoneQ.PE_entry), CodeEntry("PF", ZoneR.PF_entry), CodeEntry("PG", ZoneS.PG_entry), CodeEntry("PH", ZoneT.PH_entry),
            CodeEntry("PK", ZoneU.PK_entry),
            CodeEntry("PL", ZoneA.PL_entry), CodeEntry("PM", ZoneB.PM_entry), CodeEntry("PN", ZoneC.PN_entry), CodeEntry("PR", ZoneD.PR_entry),
            CodeEntry("PS", ZoneE.PS_entry), CodeEntry("PT", ZoneF.PT_entry), CodeEntry("PY", ZoneG.PY_entry), CodeEntry("QA", ZoneH.QA_entry),
            CodeEntry("RE", ZoneI.RE_entry), CodeEntry("RO", ZoneJ.RO_entry), CodeEntry("RS", ZoneK.RS_entry), CodeEntry("RU", ZoneL.RU_entry),
            CodeEntry("RW", ZoneM.RW_entry), CodeEntry("SA", ZoneN.SA_entry), CodeEntry("SB", ZoneO.SB_entry), CodeEntry("SC", ZoneP.SC_entry),
            CodeEntry("SE", ZoneQ.SE_entry), CodeEntry("SG", ZoneR.SG_entry), CodeEntry("SH", ZoneS.SH_entry), CodeEntry("SI", ZoneT.SI_entry),
            CodeEntry("SJ", ZoneU.SJ_entry),
            CodeEntry("SK", ZoneA.SK_entry), CodeEntry("SL", ZoneB.SL_entry), CodeEntry("SM", ZoneC.SM_entry), CodeEntry("SN", ZoneD.SN_entry),
            CodeEntry("SO", ZoneE.SO_entry), CodeEntry("SR", ZoneF.SR_entry), CodeEntry("SS", ZoneG.SS_entry), CodeEntry("ST", ZoneH.ST_entry),
            CodeEntry("SV", ZoneI.SV_entry), CodeEntry("SX", ZoneJ.SX_entry), CodeEntry("SZ", ZoneK.SZ_entry), CodeEntry("TA", ZoneL.TA_entry),
            CodeEntry("TC", ZoneM.TC_entry), CodeEntry("TD", ZoneN.TD_entry), CodeEntry("TF", ZoneO.TF_entry), CodeEntry("TG", ZoneP.TG_entry),
            CodeEntry("TH", ZoneQ.TH_entry), CodeEntry("TJ", ZoneR.TJ_entry), CodeEntry("TK", ZoneS.TK_entry), CodeEntry("TL", ZoneT.TL_entry),
            CodeEntry("TM", ZoneU.TM_entry),
            CodeEntry("TN", ZoneA.TN_entry), CodeEntry("TO", ZoneB.TO_entry), CodeEntry("TR", ZoneC.TR_entry), CodeEntry("TT", ZoneD.TT_entry),
            CodeEntry("TV", ZoneE.TV_entry), CodeEntry("TW", ZoneF.TW_entry), CodeEntry("TZ", ZoneG.TZ_entry), CodeEntry("UA", ZoneH.UA_entry),
            CodeEntry("UG", ZoneI.UG_entry), CodeEntry("US", ZoneJ.US_entry), CodeEntry("UY", ZoneK.UY_entry), CodeEntry("UZ", ZoneL.UZ_entry),
            CodeEntry("VA", ZoneM.VA_entry), CodeEntry("VC", ZoneN.VC_entry), CodeEntry("VE", ZoneO.VE_entry), CodeEntry("VG", ZoneP.VG_entry),
            CodeEntry("VN", ZoneQ.VN_entry), CodeEntry("VU", ZoneR.VU_entry), CodeEntry("WF", ZoneS.WF_entry), CodeEntry("WS", ZoneT.WS_entry),
            CodeEntry("XK", ZoneU.XK_entry),
            CodeEntry("YE", ZoneA.YE_entry), CodeEntry("YT", ZoneB.YT_entry), CodeEntry("ZA", ZoneC.ZA_entry), CodeEntry("ZM", ZoneD.ZM_entry),
            CodeEntry("ZW", ZoneE.ZW_entry), CodeEntry("ZZ", ZoneF.ZZ_entry),
        )
        // The list is returned exactly as ListFactory.of built it, with no copying, sorting or
        // indexing by code. Whatever mutability or ordering that factory gives is therefore what
        // every reader of countryCodes sees. Any step that changes the collection before it is
        // published, such as wrapping it, building a map from code to entry or checking for
        // duplicates, would have to go between the factory call and this line. That way the change
        // happens only once, during initialization.
        items
    }
}
