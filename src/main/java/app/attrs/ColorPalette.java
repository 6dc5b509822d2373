package app.attrs;

/**
 * The note colours offered by the colour picker, in rows of equal length.
 */
public class ColorPalette {
    public static final Integer[][] COLORS = {
            {0xffef9a9a, 0xfff48fb1, 0xffce93d8, 0xffb39ddb},
            {0xff90caf9, 0xff81d4fa, 0xff80deea, 0xff80cbc4},
            {0xffa5d6a7, 0xffc5e1a5, 0xffe6ee9c, 0xfffff59d},
            {0xffffcc80, 0xffffab91, 0xffbcaaa4, 0xffb0bec5}
    };
}
