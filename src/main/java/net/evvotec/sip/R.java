package net.evvotec.sip;

public final class R {

    public static final class anim {
    }

    public static final class animator {
    }

    public static final class array {
    }

    public static final class attr {
    }

    public static final class bool {
    }

    public static final class color {
    }

    public static final class dimen {
    }

    public static final class drawable {
    }

    public static final class font {
    }

    public static final class id {
    }

    public static final class integer {
    }

    public static final class interpolator {
    }

    public static final class layout {
    }

    public static final class menu {
    }

    public static final class mipmap {
    }

    public static final class navigation {
    }

    public static final class plurals {
    }

    public static final class raw {
    }

    public static final class string {
    }

    public static final class style {
    }

    public static final class styleable {
        public static final int[] ADSWidgetCtrlA = {2130968624, 2130968645};
        public static final int[] ADSWidgetCtrlB = {2130968733, 2130968735, 2130968810, 2130968811, 2130968965, 2130968966, 2130969278, 2130969279, 2130969557, 2130969798};
        public static final int[] ADSWidgetCtrlC = {2130969008, 2130969113, 2130969543};
        public static final int[] ADSWidgetCtrlD = {2130968830};
        public static final int[] ADSWidgetCtrlE = {16842927, 2130968638, 2130968644, 2130969176, 2130969237, 2130969243, 2130969300, 2130969704, 2130969705, 2130969770, 2130969996, 2130970096, 2130970345};
        public static final int[] ADSWidgetCtrlF = {2130969019, 2130969564, 2130969690, 2130970015, 2130970016};
        public static final int[] ADSWidgetCtrlG = {2130969116};
        public static final int[] ADSWidgetCtrlH = {2130968829};
    }

    public static final class transition {
    }

    public static final class xml {
    }
}
