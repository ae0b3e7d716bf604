/*
 * Holds biller display names as string constants, grouped into electricity boards, water
 * utilities, property-tax bodies and housing societies.
 */
package com.dranolio.app.helper;

public class Constants {

    //operator
    public static final String DHBVN = "Dakshin Haryana Bijli Vitran Nigam (DHBVN)";
    public static final String GPED = "Government of Puducherry Electricity Department";
    public static final String JBVNL = "Jharkhand Bijli Vitran Nigam Ltd (JBVNL)";
    public static final String MSEDC = "Mahavitaran-Maharashtra State Electricity Distribution Company Ltd. (MSEDCL)";
    public static final String UHBVN = "Uttar Haryana Bijli Vitran Nigam (UHBVN)";
    public static final String TP_AGRA = "Torrent Power - Agra";
    public static final String TP_Ahmedabad = "Torrent Power - Ahmedabad";
    public static final String TP_BHIWANDI = "Torrent Power - Bhiwandi";
    public static final String TP_Shilmumbrakalwa = "Torrent Power - Shilmumbrakalwa";
    public static final String TP_SURAT = "Torrent Power - Surat";

    /**
     * Water utility names; WATER_MP's value is a prefix of MP_URBAN_TAX's, so only a full equality
     * check tells the two apart.
     */
    public static final String WATER_GURUGRAM = "Municipal Corporation of Gurugram";
    public static final String WATER_AMRITSAR = "Municipal Corporation of Amritsar";
    public static final String WATER_HARYANA = "Haryana Urban Development Authority";
    public static final String WATER_JALANDHAR = "Municipal Corporation Jalandhar";
    public static final String WATER_LUDHIANA = "Muncipal Coporation Ludhiana";
    public static final String WATER_VIRAR = "Vasai Virar Municipal Corporation - Water";
    public static final String WATER_MP = "Madhya Pradesh Urban (e-Nagarpalika)";

    /**
     * Property-tax bodies.
     */
    public static final String PUDUCHERRY_LOCAL_UT = "Puducherry UT (Local Bodies) - Property Tax";
    public static final String MP_URBAN_TAX = "Madhya Pradesh Urban (e-Nagarpalika) - Property Tax";

    /**
     * Housing societies; the two Viviana values share the prefix "Viviana Co", so they too differ
     * only in full-string comparison.
     */
    public static final String HOUSING_Abhushan = "Abhushan Residency C Wing";
    public static final String HOUSING_Amrut = "Amrut Ganga H1 Cooperative Hsg. Soc. Ltd.";
    public static final String HOUSING_Hans = "The Hans Bhawan Friends Cooperative Group Housing Society Limited";
    public static final String HOUSING_Indradhanush = "Indradhanush Flats Service Society";
    public static final String HOUSING_Janapriya = "Janapriya Nile Valley Block 2A Owners Welfare Association";
    public static final String HOUSING_Kamala = "Kamala Ashish No 3 Co Operative Housing Society Limited";
    public static final String HOUSING_Lodha = "Lodha Meridian Owners Welfare Society 4Th Phase";
    public static final String HOUSING_Plaza = "D D Plaza Co-Op Premises Society Ltd";
    public static final String HOUSING_Pristine = "Pristine City Phase I Co Opertive Housing";
    public static final String HOUSING_Sterling = "Sterling Heights Co Operative Housing Service Society Ltd M - Building";
    public static final String HOUSING_SAFAL = "SAFAL PARISAR 1 ( PARISAR CO OPERATIVE HOUSING SERVICE SOCIETY LIMITED VIBHAG - 1)";
    public static final String HOUSING_Viviana = "Viviana Co Op Hsg Soc Ltd Cultural Forum";
    public static final String HOUSING_Viviana_2 = "Viviana Co Operative Housing Society Limited";

}
