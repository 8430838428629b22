/*
 * Holds a flat table of public String constants, each a ten-digit code whose value repeats the
 * digits in its name; CODE_1004004004_ALT is the one exception. The class declares no methods and
 * no mutable state, so callers only read these fields by name. Related runs of codes are split up
 * and not sorted, so look a code up by its digits, not by where it sits.
 */
package com.talderel.www.uHomeHaierGoodAir.utils;

/**
 * Describe:
 *   埋点事件
 *   TrackingCodes
 */
public class TrackingCodes
{
    /**
     * Each field is static final with a literal initializer, so Java treats it as a compile-time
     * constant and copies the string into every class that refers to it. A changed value only
     * reaches those callers once they are recompiled too.
     */
    public static final String CODE_1000000000 = "1000000000";
    public static final String CODE_1000002000 = "1000002000";
    public static final String CODE_1000003000 = "1000003000";

    public static final String CODE_1000004000 = "1000004000";
    public static final String CODE_1000005000 = "1000005000";
    public static final String CODE_1000006000 = "1000006000";
    public static final String CODE_1000007000 = "1000007000";
    public static final String CODE_1000008000 = "1000008000";
    public static final String CODE_1000009000 = "1000009000";
    public static final String CODE_1000010000 = "1000010000";
    public static final String CODE_1000011000 = "1000011000";

    public static final String CODE_1000013000 = "1000013000";
    public static final String CODE_1000014000 = "1000014000";
    public static final String CODE_1000015000 = "1000015000";
    public static final String CODE_1000016000 = "1000016000";
    public static final String CODE_1000017000 = "1000017000";
    public static final String CODE_1000018000 = "1000018000";
    /**
     * The 1000009nnn codes are scattered over several places, and 1000009005 and 1000009010 are
     * declared nowhere. A reference to either name fails at compile time rather than sending some
     * other code.
     */
    public static final String CODE_1000009002 = "1000009002";
    public static final String CODE_1000009003 = "1000009003";
    public static final String CODE_1000009004 = "1000009004";
    public static final String CODE_1000009006 = "1000009006";
    public static final String CODE_1000009007 = "1000009007";
    public static final String CODE_1000009008 = "1000009008";
    /**
     * Any value here that starts with 3, 4, 5, 6 or 9 is above Integer.MAX_VALUE (2147483647);
     * 9999999999 is an example. Integer.parseInt would throw NumberFormatException on these, while
     * Long.parseLong, or keeping them as Strings, handles all of them. Values starting with 1,
     * such as 1000000000, still fit in an int.
     */
    public static final String CODE_9999999999 = "9999999999";

    /**
     * Before adding a code, search the whole file for its digits, because runs are split. The
     * 40010115nn run has 01 to 03 here and 04 to 06 after the 30010112nn block. Reusing a name
     * fails to compile, but reusing a value under a new name does not.
     */
    public static final String CODE_4001011501 = "4001011501";

    public static final String CODE_4001011502 = "4001011502";

    public static final String CODE_4001011503 = "4001011503";



    /**
     * The 10010110nn run continues further down from 1001011000 to 1001011012. 1001011008 is
     * declared in neither place.
     */
    public static final String CODE_1001011014 = "1001011014";
    public static final String CODE_1001011013 = "1001011013";
    public static final String CODE_1001011015 = "1001011015";
    public static final String CODE_1001011016 = "1001011016";
    public static final String CODE_1001011017 = "1001011017";
    public static final String CODE_1001011018 = "1001011018";
    public static final String CODE_1001100003 = "1001100003";

    /**
     * Only 6001011101 and 6001011103 make up this pair; 6001011102 has no constant.
     */
    public static final String CODE_6001011101 = "6001011101";
    public static final String CODE_6001011103 = "6001011103";

    public static final String CODE_6001011201 = "6001011201";
    public static final String CODE_6001011202 = "6001011202";
    public static final String CODE_6001011203 = "6001011203";
    public static final String CODE_6001011204 = "6001011204";
    public static final String CODE_6001011205 = "6001011205";


    public static final String CODE_6001011301 = "6001011301";
    public static final String CODE_6001011302 = "6001011302";
    public static final String CODE_6001011303 = "6001011303";

    public static final String CODE_6001011601 = "6001011601";

    public static final String CODE_6001011701 = "6001011701";
    public static final String CODE_6001011702 = "6001011702";
    public static final String CODE_6001011703 = "6001011703";

    public static final String CODE_6001011801 = "6001011801";

    /**
     * 6001011602 is declared apart from 6001011601, so a scan of the 60010116nn codes has to cover
     * both spots.
     */
    public static final String CODE_6001011602 = "6001011602";



    /**
     * These two differ only in where the 1 falls (1000001000 against 1000000001). The class
     * performs no check of its own, so picking the wrong one still compiles and sends a different
     * code.
     */
    public static final String CODE_1000001000 = "1000001000";
    public static final String CODE_1000000001 = "1000000001";

    /**
     * The 30010115nn run has 01 to 03 and 10 to 13 here, while 04 to 09 come later, just before
     * the 40010110nn block.
     */
    public static final String CODE_3001011501 = "3001011501";
    public static final String CODE_3001011502 = "3001011502";
    public static final String CODE_3001011503 = "3001011503";
    public static final String CODE_3001011510 = "3001011510";
    public static final String CODE_3001011511 = "3001011511";
    public static final String CODE_3001011512 = "3001011512";
    public static final String CODE_3001011513 = "3001011513";
    /**
     * 3001011605 to 3001011607 come before their siblings 3001011601 to 3001011604, which appear
     * later beside the 40010116nn codes.
     */
    public static final String CODE_3001011605 = "3001011605";

    public static final String CODE_3001011606 = "3001011606";
    public static final String CODE_3001011607 = "3001011607";


    public static final String CODE_3001011301 = "3001011301";
    public static final String CODE_3001011302 = "3001011302";
    public static final String CODE_3001011303  = "3001011303";

    public static final String CODE_4001011401= "4001011401";
    public static final String CODE_4001011402 = "4001011402";
    public static final String CODE_4001011403 = "4001011403";

    /**
     * The 40010113nn codes are 01, 02, 04, 05 and 06. 4001011303 is not declared, so code that
     * steps through the run by number would reach a name that does not exist.
     */
    public static final String CODE_4001011301 = "4001011301";


    public static final String CODE_4001011302 = "4001011302";

    public static final String CODE_4001011304 = "4001011304";

    public static final String CODE_4001011305 = "4001011305";


    public static final String CODE_4001011306 = "4001011306";


    public static final String CODE_3001011201 = "3001011201";
    public static final String CODE_3001011202 = "3001011202";

    public static final String CODE_3001011203 = "3001011203";
    public static final String CODE_3001011204 = "3001011204";
    public static final String CODE_3001011205 = "3001011205";


    public static final String CODE_4001011504 = "4001011504";
    public static final String CODE_4001011505 = "4001011505";
    public static final String CODE_4001011506 = "4001011506";


    public static final String CODE_3001011401 = "3001011401";
    public static final String CODE_3001011402 = "3001011402";
    public static final String CODE_3001011403 = "3001011403";
    public static final String CODE_3001011404 = "3001011404";
    public static final String CODE_3001011405 = "3001011405";
    public static final String CODE_3001011406 = "3001011406";
    public static final String CODE_3001011407 = "3001011407";
    public static final String CODE_3001011408 = "3001011408";
    public static final String CODE_3001011409 = "3001011409";
    public static final String CODE_3001011410 = "3001011410";
    public static final String CODE_3001011411 = "3001011411";



    /**
     * The 40010117nn run ends at 04 here and resumes near the end of the class with 05 to 07.
     */
    public static final String CODE_4001011701 = "4001011701";
    public static final String CODE_4001011702 = "4001011702";
    public static final String CODE_4001011703 = "4001011703";
    public static final String CODE_4001011704 = "4001011704";

    public static final String CODE_3001011601 = "3001011601";
    public static final String CODE_3001011602 = "3001011602";
    public static final String CODE_3001011603 = "3001011603";
    public static final String CODE_3001011604 = "3001011604";
    /**
     * The 40010116nn run lives in three places: 01 to 03 and 10 here, 04 to 09 further down, and
     * 11 near the end.
     */
    public static final String CODE_4001011601 = "4001011601";
    public static final String CODE_4001011602 = "4001011602";
    public static final String CODE_4001011603 = "4001011603";
    public static final String CODE_4001011610 = "4001011610";

    public static final String CODE_1000000002 = "1000000002";

    public static final String CODE_4001011201 = "4001011201";

    public static final String CODE_4001011202 = "4001011202";
    public static final String CODE_4001011203 = "4001011203";
    public static final String CODE_4001011204 = "4001011204";
    public static final String CODE_4001011205 = "4001011205";
    public static final String CODE_4001011206 = "4001011206";
    public static final String CODE_1002001000 = "1002001000";
    public static final String CODE_1002001001 = "1002001001";
    public static final String CODE_1002002000 = "1002002000";
    public static final String CODE_1002003000 = "1002003000";
    public static final String CODE_1002004000 = "1002004000";
    public static final String CODE_1002005000 = "1002005000";
    public static final String CODE_1002006000 = "1002006000";
    public static final String CODE_1002007000 = "1002007000";
    public static final String CODE_1002008000 = "1002008000";
    public static final String CODE_1002009000 = "1002009000";
    public static final String CODE_1002010000 = "1002010000";
    public static final String CODE_1002011000 = "1002011000";
    public static final String CODE_1002012000 = "1002012000";
    public static final String CODE_1002013000 = "1002013000";

    /**
     * 10010020nn is split: 01 to 06 here, 07 to 11 and 1001002000 itself later.
     */
    public static final String CODE_1001002001 = "1001002001";
    public static final String CODE_1001002002 = "1001002002";
    public static final String CODE_1001002003 = "1001002003";
    public static final String CODE_1001002004 = "1001002004";
    public static final String CODE_1001002005 = "1001002005";
    public static final String CODE_1001002006 = "1001002006";

    /**
     * 40010111nn holds 01 to 05 here, and 06 to 11 follow later in the class.
     */
    public static final String CODE_4001011101 = "4001011101";
    public static final String CODE_4001011102 = "4001011102";
    public static final String CODE_4001011103 = "4001011103";
    public static final String CODE_4001011104 = "4001011104";
    public static final String CODE_4001011105 = "4001011105";

    /**
     * This run skips 3001011105; every other number from 01 to 11 has a constant.
     */
    public static final String CODE_3001011101 = "3001011101";
    public static final String CODE_3001011102 = "3001011102";
    public static final String CODE_3001011103 = "3001011103";
    public static final String CODE_3001011104 = "3001011104";
    public static final String CODE_3001011106 = "3001011106";
    public static final String CODE_3001011107 = "3001011107";
    public static final String CODE_3001011108 = "3001011108";
    public static final String CODE_3001011109 = "3001011109";
    public static final String CODE_3001011110 = "3001011110";
    public static final String CODE_3001011111 = "3001011111";


    public static final String CODE_1001011001 = "1001011001";
    public static final String CODE_1001011002 = "1001011002";
    public static final String CODE_1001011003 = "1001011003";
    public static final String CODE_1001011004 = "1001011004";
    public static final String CODE_1001011005 = "1001011005";
    public static final String CODE_1001011006 = "1001011006";
    public static final String CODE_1001011007 = "1001011007";
    public static final String CODE_1001011009 = "1001011009";
    public static final String CODE_1001011010 = "1001011010";
    public static final String CODE_1001011011 = "1001011011";
    public static final String CODE_1001011012 = "1001011012";
    public static final String CODE_1000000003 = "1000000003";

    public static final String CODE_1004006000 = "1004006000";
    public static final String CODE_1004007000 = "1004007000";

    public static final String CODE_1004008000 = "1004008000";
    public static final String CODE_1004009000 = "1004009000";
    public static final String CODE_1004009001 = "1004009001";
    public static final String CODE_1004009002 = "1004009002";
    public static final String CODE_1004009003 = "1004009003";
    public static final String CODE_1004009004 = "1004009004";
    public static final String CODE_1004009005 = "1004009005";
    public static final String CODE_1004009006 = "1004009006";
    public static final String CODE_1004009007 = "1004009007";
    /**
     * The 10040091nn codes form a second run under 1004009000, separate from the 10040090nn codes
     * just above.
     */
    public static final String CODE_1004009101 = "1004009101";
    public static final String CODE_1004009102 = "1004009102";
    public static final String CODE_1004009103 = "1004009103";
    public static final String CODE_1004009104 = "1004009104";
    public static final String CODE_1004009105 = "1004009105";

    /**
     * 1004007006 is missing from this run, which otherwise covers 01 to 07.
     */
    public static final String CODE_1004007001 = "1004007001";
    public static final String CODE_1004007002 = "1004007002";
    public static final String CODE_1004007003 = "1004007003";
    public static final String CODE_1004007004 = "1004007004";
    public static final String CODE_1004007005 = "1004007005";
    public static final String CODE_1004007007 = "1004007007";

    public static final String CODE_1000009009 = "1000009009";
    public static final String CODE_1000009011 = "1000009011";
    public static final String CODE_1000009101 = "1000009101";
    public static final String CODE_1000009102 = "1000009102";
    public static final String CODE_1001002007 = "1001002007";
    public static final String CODE_1001002008 = "1001002008";
    public static final String CODE_1001002009 = "1001002009";
    public static final String CODE_1001002010 = "1001002010";
    public static final String CODE_1001002011 = "1001002011";
    public static final String CODE_1001001000 = "1001001000";
    public static final String CODE_1001001001 = "1001001001";
    public static final String CODE_1001002000 = "1001002000";
    public static final String CODE_1001003000 = "1001003000";
    public static final String CODE_1001004000 = "1001004000";
    public static final String CODE_1001011000 = "1001011000";
    public static final String CODE_1001012000 = "1001012000";
    public static final String CODE_1001008001 = "1001008001";
    public static final String CODE_1001008002 = "1001008002";
    public static final String CODE_1001008009 = "1001008009";
    public static final String CODE_1001008201 = "1001008201";
    public static final String CODE_1001008202 = "1001008202";
    public static final String CODE_1001008203 = "1001008203";
    public static final String CODE_1001008204 = "1001008204";
    public static final String CODE_1001008205 = "1001008205";
    public static final String CODE_1001008206 = "1001008206";
    public static final String CODE_1004001000 = "1004001000";
    public static final String CODE_1004002000 = "1004002000";
    public static final String CODE_1004003000 = "1004003000";
    public static final String CODE_1004004000 = "1004004000";
    public static final String CODE_1004005000 = "1004005000";
    public static final String CODE_1000000004 = "1000000004";
    public static final String CODE_1002003007 = "1002003007";
    public static final String CODE_1002003008 = "1002003008";
    /**
     * None of these codes fits in an int; for example 5000000000 is more than twice 2147483647.
     */
    public static final String CODE_5000000000 = "5000000000";
    public static final String CODE_5001000000 = "5001000000";
    public static final String CODE_5001000001 = "5001000001";
    public static final String CODE_5002000000 = "5002000000";
    public static final String CODE_5003000000 = "5003000000";
    public static final String CODE_5003000001 = "5003000001";
    public static final String CODE_5004000000 = "5004000000";
    public static final String CODE_5004000001 = "5004000001";
    public static final String CODE_5005000000 = "5005000000";
    public static final String CODE_5005000001 = "5005000001";
    public static final String CODE_5006000000 = "5006000000";
    public static final String CODE_5006000001 = "5006000001";
    public static final String CODE_5000000001 = "5000000001";
    public static final String CODE_5003010000 = "5003010000";
    public static final String CODE_5003010001 = "5003010001";
    public static final String CODE_5003010002 = "5003010002";
    public static final String CODE_5003020000 = "5003020000";
    public static final String CODE_5003020001 = "5003020001";
    public static final String CODE_5003021000 = "5003021000";
    public static final String CODE_5003022001 = "5003022001";
    public static final String CODE_5003022002 = "5003022002";
    public static final String CODE_5003022003 = "5003022003";
    public static final String CODE_5003023001 = "5003023001";
    public static final String CODE_5003023002 = "5003023002";
    public static final String CODE_1000009106 = "1000009106";
    public static final String CODE_1000009001 = "1000009001";
    public static final String CODE_1001005201 = "1001005201";
    public static final String CODE_1001005205 = "1001005205";
    public static final String CODE_1001005301 = "1001005301";
    public static final String CODE_1001005302 = "1001005302";
    public static final String CODE_1001005303 = "1001005303";
    public static final String CODE_1001005401 = "1001005401";
    public static final String CODE_1001005402 = "1001005402";
    public static final String CODE_1001005403 = "1001005403";
    public static final String CODE_1001005404 = "1001005404";
    public static final String CODE_1001005501 = "1001005501";
    public static final String CODE_1001005502 = "1001005502";
    public static final String CODE_1001005503 = "1001005503";
    public static final String CODE_1001005504 = "1001005504";
    public static final String CODE_1001005505 = "1001005505";
    public static final String CODE_1001005506 = "1001005506";
    public static final String CODE_1001005601 = "1001005601";
    public static final String CODE_1001005604 = "1001005604";
    public static final String CODE_1001005701 = "1001005701";
    public static final String CODE_1001005702 = "1001005702";
    public static final String CODE_1001005703 = "1001005703";
    public static final String CODE_1001006001 = "1001006001";
    public static final String CODE_1001006004 = "1001006004";
    public static final String CODE_1001006006 = "1001006006";
    public static final String CODE_1002003006 = "1002003006";
    public static final String CODE_1001000000 = "1001000000";

    /**
     * 5004021105 is declared ahead of its siblings 5004021100 to 5004021104, which close the 50040
     * block further down.
     */
    public static final String CODE_5004021105 = "5004021105";
    public static final String CODE_5005020000 = "5005020000";
    public static final String CODE_5005010001 = "5005010001";
    public static final String CODE_5005010002 = "5005010002";
    public static final String CODE_5005010000 = "5005010000";
    public static final String CODE_5005020001 = "5005020001";
    public static final String CODE_5005021000 = "5005021000";
    public static final String CODE_5005022001 = "5005022001";
    public static final String CODE_5005022002 = "5005022002";
    public static final String CODE_5005022003 = "5005022003";
    public static final String CODE_5005023001 = "5005023001";
    public static final String CODE_5005023002 = "5005023002";
    public static final String CODE_5005024001 = "5005024001";
    public static final String CODE_5005024002 = "5005024002";
    public static final String CODE_5005021100 = "5005021100";
    public static final String CODE_5005021101 = "5005021101";
    public static final String CODE_5005021102 = "5005021102";
    public static final String CODE_5005021103 = "5005021103";
    public static final String CODE_5005021104 = "5005021104";
    public static final String CODE_5005021105 = "5005021105";
    /**
     * The 5006 codes are declared out of numeric order, for example 5006020000 before 5006010001.
     * That order has no effect, because each field is read by name.
     */
    public static final String CODE_5006020000 = "5006020000";
    public static final String CODE_5006010001 = "5006010001";
    public static final String CODE_5006010000 = "5006010000";
    public static final String CODE_5006020001 = "5006020001";
    public static final String CODE_5006021000 = "5006021000";
    public static final String CODE_5006022001 = "5006022001";
    public static final String CODE_5003024001 = "5003024001";
    public static final String CODE_5003024002 = "5003024002";
    /**
     * The 50030211nn run goes from 00 to 05, as do the 50040211nn, 50050211nn and 50070211nn runs.
     * Only the 50060211nn run goes on to 06.
     */
    public static final String CODE_5003021100 = "5003021100";
    public static final String CODE_5003021101 = "5003021101";
    public static final String CODE_5003021102 = "5003021102";
    public static final String CODE_5003021103 = "5003021103";
    public static final String CODE_5003021104 = "5003021104";
    public static final String CODE_5003021105 = "5003021105";
    public static final String CODE_5004010000 = "5004010000";
    public static final String CODE_5004010001 = "5004010001";
    public static final String CODE_5004010002 = "5004010002";
    public static final String CODE_5004020000 = "5004020000";
    public static final String CODE_5004020001 = "5004020001";

    public static final String CODE_5004021000 = "5004021000";
    public static final String CODE_5004022001 = "5004022001";
    public static final String CODE_5004022002 = "5004022002";
    public static final String CODE_5004022003 = "5004022003";
    public static final String CODE_5004023001 = "5004023001";
    public static final String CODE_5004023002 = "5004023002";
    public static final String CODE_5004024001 = "5004024001";
    public static final String CODE_5004024002 = "5004024002";
    public static final String CODE_5004021100 = "5004021100";
    public static final String CODE_5004021101 = "5004021101";
    public static final String CODE_5004021102 = "5004021102";
    public static final String CODE_5004021103 = "5004021103";
    public static final String CODE_5004021104 = "5004021104";
    /**
     * 1004004001 is declared separately at 446. 1004004004 here has a different value from
     * CODE_1004004004_ALT.
     */
    public static final String CODE_1001000001 = "1001000001";
    public static final String CODE_1004004002 = "1004004002";
    public static final String CODE_1004004003 = "1004004003";
    public static final String CODE_1004004004 = "1004004004";
    public static final String CODE_1004004101 = "1004004101";
    public static final String CODE_1004004102 = "1004004102";
    public static final String CODE_1004004103 = "1004004103";
    public static final String CODE_1004004104 = "1004004104";
    public static final String CODE_1004004105 = "1004004105";
    public static final String CODE_1004004106 = "1004004106";
    public static final String CODE_1004004107 = "1004004107";
    public static final String CODE_1004006001 = "1004006001";
    public static final String CODE_1004006002 = "1004006002";
    public static final String CODE_1004006003 = "1004006003";
    public static final String CODE_1004006004 = "1004006004";


    /**
     * These six share the pattern 1001nnn000. 1001010000 sits next to 1001100000, declared later,
     * and the two differ by one pair of swapped digits.
     */
    public static final String CODE_1001005000 = "1001005000";
    public static final String CODE_1001006000 = "1001006000";
    public static final String CODE_1001007000 = "1001007000";
    public static final String CODE_1001008000 = "1001008000";
    public static final String CODE_1001009000 = "1001009000";
    public static final String CODE_1001010000 = "1001010000";

    public static final String CODE_1001008005 = "1001008005";
    public static final String CODE_1001008010 = "1001008010";
    public static final String CODE_1001005001 = "1001005001";
    public static final String CODE_1001005002 = "1001005002";
    public static final String CODE_1001005003 = "1001005003";
    public static final String CODE_1001005004 = "1001005004";

    public static final String CODE_5006022002 = "5006022002";
    public static final String CODE_5006022003 = "5006022003";
    public static final String CODE_5006021100 = "5006021100";

    public static final String CODE_5006021101 = "5006021101";
    public static final String CODE_5006021102 = "5006021102";
    public static final String CODE_5006021103 = "5006021103";
    public static final String CODE_5006021104 = "5006021104";
    public static final String CODE_5006021105 = "5006021105";
    public static final String CODE_5006021106 = "5006021106";

    /**
     * 1000012000 and 1000019000 fill numbers that the 10000nn000 run near the top of the class
     * leaves out.
     */
    public static final String CODE_1000009012 = "1000009012";
    public static final String CODE_1000009013 = "1000009013";
    public static final String CODE_1000009014 = "1000009014";
    public static final String CODE_1000012000 = "1000012000";

    public static final String CODE_1000019000 = "1000019000";

    public static final String CODE_1001005801 = "1001005801";
    public static final String CODE_1001005804 = "1001005804";

    public static final String CODE_1004003001 = "1004003001";
    public static final String CODE_1004003002 = "1004003002";
    public static final String CODE_1004003003 = "1004003003";
    /**
     * Despite its name, this constant fills the 1004003004 slot of the 1004003 run and holds a
     * different string from CODE_1004004004.
     */
    public static final String CODE_1004004004_ALT = "1004003004";

    public static final String CODE_1004003005 = "1004003005";
    public static final String CODE_1004003006 = "1004003006";
    public static final String CODE_1004003007 = "1004003007";
    public static final String CODE_1004003008 = "1004003008";
    public static final String CODE_1004003009 = "1004003009";

    public static final String CODE_1004004001 = "1004004001";
    public static final String CODE_1002000000 = "1002000000";
    /**
     * The 10010051nn codes are spread out: 01 to 10 and 24 to 26 appear later, and 1001005115
     * stands on its own near the end.
     */
    public static final String CODE_1001005111 = "1001005111";

    public static final String CODE_1001005112 = "1001005112";
    public static final String CODE_1001005113 = "1001005113";
    public static final String CODE_1001005114 = "1001005114";
    public static final String CODE_1001005116 = "1001005116";
    public static final String CODE_1001005117 = "1001005117";
    public static final String CODE_1001005118 = "1001005118";
    public static final String CODE_1001005119 = "1001005119";
    public static final String CODE_1001005120 = "1001005120";
    public static final String CODE_1001005121 = "1001005121";
    public static final String CODE_1001005122 = "1001005122";
    public static final String CODE_1001005123 = "1001005123";
    public static final String CODE_1001006201 = "1001006201";
    public static final String CODE_1001006202 = "1001006202";
    public static final String CODE_1001006203 = "1001006203";
    /**
     * 6001001001 is the only code with the prefix 6001001, unlike the 6001011 codes above.
     */
    public static final String CODE_6001001001 = "6001001001";

    public static final String CODE_3001011504 = "3001011504";
    public static final String CODE_3001011505 = "3001011505";
    public static final String CODE_3001011506 = "3001011506";
    public static final String CODE_3001011507 = "3001011507";
    public static final String CODE_3001011508 = "3001011508";
    public static final String CODE_3001011509 = "3001011509";


    /**
     * The 40010110nn run has 01 to 04 here, and 05 to 08 follow after the 1001003nnn codes.
     */
    public static final String CODE_4001011001 = "4001011001";
    public static final String CODE_4001011002 = "4001011002";
    public static final String CODE_4001011003 = "4001011003";
    public static final String CODE_4001011004 = "4001011004";
    /**
     * 1001005005 to 1001005017 continue the 01 to 04 declared earlier, and 18 and 19 come later.
     */
    public static final String CODE_1001005005 = "1001005005";
    public static final String CODE_1001005006 = "1001005006";
    public static final String CODE_1001005007 = "1001005007";
    public static final String CODE_1001005008 = "1001005008";
    public static final String CODE_1001005009 = "1001005009";
    public static final String CODE_1001005010 = "1001005010";
    public static final String CODE_1001005011 = "1001005011";
    public static final String CODE_1001005012 = "1001005012";
    public static final String CODE_1001005013 = "1001005013";
    public static final String CODE_1001005014 = "1001005014";
    public static final String CODE_1001005015 = "1001005015";
    public static final String CODE_1001005016 = "1001005016";
    public static final String CODE_1001005017 = "1001005017";
    public static final String CODE_1001005124 = "1001005124";
    public static final String CODE_1001005125 = "1001005125";
    public static final String CODE_1001005126 = "1001005126";
    public static final String CODE_1001005101 = "1001005101";
    public static final String CODE_1001005102 = "1001005102";
    public static final String CODE_1001005103 = "1001005103";
    public static final String CODE_1001005104 = "1001005104";
    public static final String CODE_1001005105 = "1001005105";
    public static final String CODE_1001005106 = "1001005106";
    public static final String CODE_1001005107 = "1001005107";
    public static final String CODE_1001005108 = "1001005108";
    public static final String CODE_1001005109 = "1001005109";
    public static final String CODE_1001005110 = "1001005110";
    public static final String CODE_1002000001 = "1002000001";

    /**
     * 3003000203 comes before 3003000201 and 3003000202, which are declared further down. Gaps
     * such as 3003000923 have no constant.
     */
    public static final String CODE_3003000203 = "3003000203";
    public static final String CODE_3003000301 = "3003000301";
    public static final String CODE_3003000302 = "3003000302";
    public static final String CODE_3003000311 = "3003000311";
    public static final String CODE_3003000501 = "3003000501";
    public static final String CODE_3003000502 = "3003000502";
    public static final String CODE_3003000503 = "3003000503";
    public static final String CODE_3003000601 = "3003000601";
    public static final String CODE_3003000602 = "3003000602";
    public static final String CODE_3003000701 = "3003000701";
    public static final String CODE_3003000702 = "3003000702";
    public static final String CODE_3003000703 = "3003000703";
    public static final String CODE_3003000801 = "3003000801";
    public static final String CODE_3003000802 = "3003000802";
    public static final String CODE_3003000803 = "3003000803";
    public static final String CODE_3003000804 = "3003000804";
    public static final String CODE_3003000901 = "3003000901";
    public static final String CODE_3003000902 = "3003000902";
    public static final String CODE_3003000903 = "3003000903";
    public static final String CODE_3003000921 = "3003000921";
    public static final String CODE_3003000922 = "3003000922";
    public static final String CODE_3003000924 = "3003000924";
    /**
     * 1001003005 belongs to this run but is declared near the end of the class.
     */
    public static final String CODE_1001003001 = "1001003001";
    public static final String CODE_1001003002 = "1001003002";
    public static final String CODE_1001003003 = "1001003003";
    public static final String CODE_1001003004 = "1001003004";
    public static final String CODE_4001011005 = "4001011005";
    public static final String CODE_4001011006 = "4001011006";
    public static final String CODE_4001011007 = "4001011007";
    public static final String CODE_4001011008 = "4001011008";

    public static final String CODE_4001011106 = "4001011106";
    public static final String CODE_4001011107 = "4001011107";
    public static final String CODE_4001011108 = "4001011108";
    public static final String CODE_4001011109 = "4001011109";
    public static final String CODE_4001011110 = "4001011110";
    public static final String CODE_4001011111 = "4001011111";

    /**
     * 4001011604 to 4001011609 fill the gap between 4001011603 and 4001011610, which are declared
     * earlier.
     */
    public static final String CODE_4001011604 = "4001011604";
    public static final String CODE_4001011605 = "4001011605";
    public static final String CODE_4001011606 = "4001011606";
    public static final String CODE_4001011607 = "4001011607";
    public static final String CODE_4001011608 = "4001011608";
    public static final String CODE_4001011609 = "4001011609";

    public static final String CODE_3003000001 = "3003000001";
    public static final String CODE_3003000002 = "3003000002";

    public static final String CODE_3003000011 = "3003000011";
    public static final String CODE_3003000012 = "3003000012";
    public static final String CODE_3003000101 = "3003000101";
    public static final String CODE_3003000102 = "3003000102";
    public static final String CODE_3003000111 = "3003000111";
    public static final String CODE_3003000112 = "3003000112";

    public static final String CODE_3003000201 = "3003000201";
    public static final String CODE_3003000202 = "3003000202";

    /**
     * 1004000000 and its companion 1004000001 are declared apart, with the second one near the
     * 5007 codes.
     */
    public static final String CODE_1004000000 = "1004000000";
    /**
     * 1001005405 to 1001005409 extend the 01 to 04 codes declared earlier.
     */
    public static final String CODE_1001005405 = "1001005405";
    public static final String CODE_1001005406 = "1001005406";
    public static final String CODE_1001005407 = "1001005407";
    public static final String CODE_1001005408 = "1001005408";
    public static final String CODE_1001005409 = "1001005409";


    public static final String CODE_1004008001 = "1004008001";
    public static final String CODE_1004008002 = "1004008002";
    public static final String CODE_1004008003 = "1004008003";

    public static final String CODE_1000000005 = "1000000005";
    public static final String CODE_1000000006 = "1000000006";


    /**
     * The 10010052nn codes are 01 and 05 to 11. 1001005202 to 1001005204 are not declared.
     */
    public static final String CODE_1001005206 = "1001005206";
    public static final String CODE_1001005207 = "1001005207";

    public static final String CODE_1001005208 = "1001005208";
    public static final String CODE_1001005209 = "1001005209";
    public static final String CODE_1001005210 = "1001005210";
    public static final String CODE_1001005211 = "1001005211";

    /**
     * 1001100000 and 1001010000 differ only by swapping two neighbouring digits. Both names exist,
     * so a slip between them compiles without complaint.
     */
    public static final String CODE_1001100000 = "1001100000";
    public static final String CODE_1001200000 = "1001200000";
    public static final String CODE_1001300000 = "1001300000";
    public static final String CODE_1001400000 = "1001400000";
    public static final String CODE_1001500000 = "1001500000";
    public static final String CODE_1001500001 = "1001500001";

    public static final String CODE_1001005115 = "1001005115";
    public static final String CODE_1001005018 = "1001005018";
    public static final String CODE_1001005019 = "1001005019";
    public static final String CODE_1001005507 = "1001005507";
    public static final String CODE_1001003005 = "1001003005";

    /**
     * 1001008011 and 1001008012 follow on from 1001008010, which is declared earlier.
     */
    public static final String CODE_1001008011 = "1001008011";
    public static final String CODE_1001008012 = "1001008012";

    public static final String CODE_4001011611 = "4001011611";
    public static final String CODE_4001011705 = "4001011705";
    public static final String CODE_4001011706 = "4001011706";
    public static final String CODE_4001011707 = "4001011707";

    /**
     * 1001008101 to 1001008109 form a run separate from the 10010082nn codes declared earlier.
     */
    public static final String CODE_1001008101 = "1001008101";
    public static final String CODE_1001008102 = "1001008102";
    public static final String CODE_1001008103 = "1001008103";
    public static final String CODE_1001008104 = "1001008104";
    public static final String CODE_1001008105 = "1001008105";
    public static final String CODE_1001008106 = "1001008106";
    public static final String CODE_1001008107 = "1001008107";
    public static final String CODE_1001008108 = "1001008108";
    public static final String CODE_1001008109 = "1001008109";

    /**
     * 1004006005 extends the 1004006001 to 1004006004 run, and 1001005901 to 1001005904 start a
     * run of their own.
     */
    public static final String CODE_1004006005 = "1004006005";
    public static final String CODE_1001005901 = "1001005901";
    public static final String CODE_1001005902 = "1001005902";
    public static final String CODE_1001005903 = "1001005903";
    public static final String CODE_1001005904 = "1001005904";

    public static final String CODE_1001006101 = "1001006101";

    /**
     * The parent code 1001013000 is declared after these four, later in the class.
     */
    public static final String CODE_1001013001 = "1001013001";
    public static final String CODE_1001013002 = "1001013002";
    public static final String CODE_1001013003 = "1001013003";
    public static final String CODE_1001013004 = "1001013004";

    public static final String CODE_1004000001 = "1004000001";

    /**
     * 5007021101 to 5007021105 come before 5007021100, which closes the 5007 block further down.
     */
    public static final String CODE_5007021101 = "5007021101";
    public static final String CODE_5007021102 = "5007021102";
    public static final String CODE_5007021103 = "5007021103";
    public static final String CODE_5007021104 = "5007021104";
    public static final String CODE_5007021105 = "5007021105";

    public static final String CODE_5001010001 = "5001010001";
    public static final String CODE_5001010002 = "5001010002";
    public static final String CODE_5001010003 = "5001010003";
    public static final String CODE_5001010004 = "5001010004";
    public static final String CODE_5001010005 = "5001010005";
    public static final String CODE_5001010006 = "5001010006";
    public static final String CODE_5001010007 = "5001010007";
    public static final String CODE_5001010008 = "5001010008";
    /**
     * 5008010000 is the only code with the prefix 5008.
     */
    public static final String CODE_5008010000 = "5008010000";
    /**
     * The 10000000nn codes jump from 06 to 14, so 1000000007 to 1000000013 have no constants.
     */
    public static final String CODE_1000000014 = "1000000014";
    public static final String CODE_1000000020 = "1000000020";
    public static final String CODE_1000000021 = "1000000021";
    public static final String CODE_1000000022 = "1000000022";
    public static final String CODE_1000000023 = "1000000023";
    public static final String CODE_1001500002 = "1001500002";
    public static final String CODE_1000000024 = "1000000024";
    public static final String CODE_1000000025 = "1000000025";
    public static final String CODE_1000000026 = "1000000026";

    public static final String CODE_1001016000 = "1001016000";
    public static final String CODE_1001015000 = "1001015000";
    public static final String CODE_1001014000 = "1001014000";

    /**
     * 1001005508 to 1001005516 continue the 10010055nn run, whose 07 member stands apart a little
     * earlier.
     */
    public static final String CODE_1001005508 = "1001005508";
    public static final String CODE_1001005509 = "1001005509";
    public static final String CODE_1001005510 = "1001005510";
    public static final String CODE_1001005511 = "1001005511";
    public static final String CODE_1001005512 = "1001005512";
    public static final String CODE_1001005513 = "1001005513";
    public static final String CODE_1001005514 = "1001005514";
    public static final String CODE_1001005515 = "1001005515";
    public static final String CODE_1001005516 = "1001005516";

    public static final String CODE_1001100001 = "1001100001";
    public static final String CODE_1001100002 = "1001100002";
    public static final String CODE_5007010000 = "5007010000";
    public static final String CODE_5007010001 = "5007010001";

    public static final String CODE_5007020000 = "5007020000";
    public static final String CODE_5007020001 = "5007020001";
    public static final String CODE_5007020002 = "5007020002";
    public static final String CODE_5007020003 = "5007020003";
    public static final String CODE_5007021000 = "5007021000";
    public static final String CODE_5007022001 = "5007022001";
    public static final String CODE_5007022002 = "5007022002";
    public static final String CODE_5007022003 = "5007022003";
    public static final String CODE_5007023001 = "5007023001";
    public static final String CODE_5007023002 = "5007023002";
    public static final String CODE_5007024001 = "5007024001";
    public static final String CODE_5007024002 = "5007024002";
    public static final String CODE_5007021100 = "5007021100";

    public static final String CODE_1005000000 = "1005000000";
    public static final String CODE_1005000001 = "1005000001";
    public static final String CODE_1001013000 = "1001013000";

    /**
     * These three are out of numeric order (17, 19, 18), and 1001014000 to 1001016000 are declared
     * just above them.
     */
    public static final String CODE_1001017000 = "1001017000";
    public static final String CODE_1001019000 = "1001019000";
    public static final String CODE_1001018000 = "1001018000";

    public static final String CODE_1000000030 = "1000000030";
    public static final String CODE_1000000015 = "1000000015";
    public static final String CODE_1000000016 = "1000000016";
    public static final String CODE_1000000017 = "1000000017";
    public static final String CODE_1000000018 = "1000000018";
    public static final String CODE_1000000019 = "1000000019";

    /**
     * 1005001000 and 1005001001 sit beside the 1005000000 pair declared just before, and both
     * pairs end in 000 and 001.
     */
    public static final String CODE_1005001000 = "1005001000";
    public static final String CODE_1005001001 = "1005001001";
    public static final String CODE_1000000027 = "1000000027";
    public static final String CODE_1000000028 = "1000000028";
    public static final String CODE_1000000029 = "1000000029";

    /**
     * The 3002011 block groups its codes in runs by the hundreds digit, from 1nn up to 8nn, and
     * each run starts at 01.
     */
    public static final String CODE_3002011101 = "3002011101";
    public static final String CODE_3002011102 = "3002011102";
    public static final String CODE_3002011103 = "3002011103";
    public static final String CODE_3002011104 = "3002011104";
    public static final String CODE_3002011105 = "3002011105";
    public static final String CODE_3002011106 = "3002011106";
    public static final String CODE_3002011107 = "3002011107";
    public static final String CODE_3002011108 = "3002011108";
    public static final String CODE_3002011201 = "3002011201";
    public static final String CODE_3002011202 = "3002011202";
    public static final String CODE_3002011203 = "3002011203";
    public static final String CODE_3002011204 = "3002011204";
    public static final String CODE_3002011301 = "3002011301";
    public static final String CODE_3002011302 = "3002011302";
    public static final String CODE_3002011303 = "3002011303";
    public static final String CODE_3002011304 = "3002011304";
    public static final String CODE_3002011401 = "3002011401";
    public static final String CODE_3002011402 = "3002011402";
    public static final String CODE_3002011501 = "3002011501";
    public static final String CODE_3002011502 = "3002011502";
    public static final String CODE_3002011503 = "3002011503";
    public static final String CODE_3002011601 = "3002011601";
    public static final String CODE_3002011602 = "3002011602";
    public static final String CODE_3002011603 = "3002011603";
    public static final String CODE_3002011701 = "3002011701";
    public static final String CODE_3002011702 = "3002011702";
    public static final String CODE_3002011703 = "3002011703";
    public static final String CODE_3002011704 = "3002011704";
    public static final String CODE_3002011705 = "3002011705";
    public static final String CODE_3002011801 = "3002011801";
    public static final String CODE_3002011802 = "3002011802";
    public static final String CODE_3002011803 = "3002011803";
    public static final String CODE_3002011804 = "3002011804";
    /**
     * 3002011805 is the one number missing from the 80n run, which otherwise goes from 01 to 08.
     */
    public static final String CODE_3002011806 = "3002011806";
    public static final String CODE_3002011807 = "3002011807";
    public static final String CODE_3002011808 = "3002011808";
}
