/*
 * Each package-private getter pairs a fixed int key with a fixed int array and returns whatever
 * StringDecoder.decode produces for that pair, so the readable text lives only in StringDecoder's
 * output and never as a literal here. Nothing is cached: every call allocates a new array and
 * decodes again. The trailing comma inside each initializer is legal Java and adds no element.
 */
package com.zaltavik.analysis.strings;

/**
 * Package-private, so only classes in this package can read these values; there is no instance
 * state, only static getters.
 */
class StringConstants {

    /**
     * Passes 29 ints with key 205; the array length follows the initializer, so adding or removing
     * a value changes what the decoder receives.
     */
    static String getText01() {
        int key = 205;
        int[] encoding = {85249639, 13356666, 2595555,     54993309, 4066648 , 86393303,
            40741032, 86813240, 99264432, 1612194 , 15635605, 22665160,
            43185495, 92166666, 3569990 , 3464440 , 28579909, 58366594,
            92281116, 32137735, 19629999, 52634440, 28545160, 70082204,
            19222194, 31004420, 40299972, 85894404, 22171100,
        };

        return StringDecoder.decode(encoding, key);
    }

    /**
     * Largest table here: 68 ints decoded with key 544.
     */
    static String getText02() {
        int key = 544;
        int[] encoding = {97167693, 22284444, 76576654, 40835230, 55692206, 94331111, 27773333, 19337721, 63357756, 18303303,
            87024184, 35343291, 60971110, 37686600, 43282228, 41582222, 15281105, 56677700, 17576276, 31922206,
            57231109, 55787805, 5789414,  70001097, 35849900, 22264460, 26561046, 82056630, 84962200, 41319909,
            60969990, 23277812, 50147735, 48547714, 12797735, 36737707, 85925570, 91275230, 16904420, 79117770,
            94682232, 87885505, 72997798, 54976660, 52443291, 71159972, 44733138, 23748584, 76666390, 92959900,
            30918944, 90335505, 26445570, 43244464, 45027735, 32636690, 84083315, 65582220, 82817721, 9835365,
            98485500, 34626498, 13048808, 68803342, 95997826, 57004420, 95348792, 49259909,
        };

        return StringDecoder.decode(encoding, key);
    }

    /**
     * Decodes 32 ints with key 570.
     */
    static String getText03() {
        int key = 570;
        int[] encoding = {15505485, 33302220, 90757700, 63925570, 9058888 , 50221105, 69321100, 61862092, 88349999, 66865575,
            69679414, 91217805, 25348928, 25241111, 84572228, 81259873, 91347721, 45074404, 12145230, 53672166,
            48743348, 13084444, 86446684, 84037679, 41672206, 91737707, 59884344, 31498888, 87152216, 90337819,
            17787763, 75814404,
        };

        return StringDecoder.decode(encoding, key);
    }

    /**
     * Decodes 13 ints with key 141.
     */
    static String getText04() {
        int key = 141;
        int[] encoding = {57951103, 83403303, 64507812, 39874344, 34683333, 67689972, 3216702 , 30996654, 84098808, 93873228,
            58927735, 26191115, 63642232,
        };

        return StringDecoder.decode(encoding, key);
    }

    /**
     * Decodes 7 ints with key 203.
     */
    static String getText05() {
        int key = 203;
        int[] encoding = {80683309, 85541101, 98632232, 77933240, 16287679, 46602232, 79011104,
        };

        return StringDecoder.decode(encoding, key);
    }

    /**
     * Decodes 11 ints with key 376.
     */
    static String getText06() {
        int key = 376;
        int[] encoding = {56324420, 79654460, 25155410, 31247707, 53195545, 53766666, 57195590, 42132194, 47432196, 38898864,
            66889909,
        };

        return StringDecoder.decode(encoding, key);
    }

    /**
     * Decodes 41 ints with key 33; a key and its array must be changed together, since each getter
     * passes them to the decoder only as a pair.
     */
    static String getText07() {
        int key = 33;
        int[] encoding = {2295495 , 22007777, 70818872, 66144184, 99513312, 11497777, 58567756, 38702194, 51542092, 33297679,
            44489990, 4147679 , 61353324, 8974484 , 23476690, 38863315, 48361115, 75857322, 85202194, 96321099,
            33986696, 61597735, 67962222, 20164440, 88704184, 32377476, 44681069, 61476516, 28546438, 35097469,
            76234276, 39947665, 69958584, 8286408 , 60058760, 5902134 , 10906432, 43216390, 14845390, 48673213,
            61964276,
        };

        return StringDecoder.decode(encoding, key);
    }

    /**
     * Decodes 33 ints with key 356.
     */
    static String getText08() {
        int key = 356;
        int[] encoding = {25234396, 43362222, 94491109, 99755230, 47806624, 47105555, 33882216, 92399873, 96828368, 16654388,
            90008880, 18023291, 86835540, 37225605, 50427805, 27472210, 81854460, 22529414, 27108808, 78768960,
            68288928, 50117798, 35981097, 37641046, 58837476, 37437483, 20394344, 54846438, 74351067, 32506414,
            75558760, 18374292, 85494272,
        };

        return StringDecoder.decode(encoding, key);
    }

    /**
     * Decodes 7 ints with key 285.
     */
    static String getText09() {
        int key = 285;
        int[] encoding = {50162230, 78974468, 77802198, 95438792, 49124404, 99554460, 32793345,
        };

        return StringDecoder.decode(encoding, key);
    }

    /**
     * Smallest table: 4 ints decoded with key 176.
     */
    static String getText10() {
        int key = 176;
        int[] encoding = {73973306, 35448776, 70029945, 59407756,
        };

        return StringDecoder.decode(encoding, key);
    }
}
