package net.evvotec.anymeeting.meeting;

public final class R {

     public static final class anim {}

     public static final class animator {}

     public static final class array {}

     public static final class attr {}

     public static final class bool {}

     public static final class color {}

     public static final class dimen {}

     public static final class drawable {}

     public static final class font {}

     public static final class id {}

     public static final class integer {}

     public static final class interpolator {}

     public static final class layout {}

     public static final class menu {}

     public static final class navigation {}

     public static final class plurals {}

     public static final class raw {}

     public static final class string {}

     public static final class style {}

     public static final class styleable {

         public static final int[] attrIds1 = {2130968578, 2130968579};

         public static final int[] attrIds2 = {2130968708, 2130968709, 2130968710, 2130968711, 2130968712, 2130968713, 2130968714, 2130968715, 2130968716, 2130968717, 2130968718, 2130968719, 2130968720};

         public static final int[] attrIds3 = {2130968700, 2130968701, 2130968702, 2130968703, 2130969925};

         public static final int[] attrIds4 = {2130969015, 2130969016, 2130969017};

         public static final int[] attrIds5 = {2130969096, 2130969097, 2130969098, 2130969099, 2130969100, 2130969101};

         public static final int[] attrIds6 = {2130969288, 2130969291, 2130969293, 2130969294, 2130969295, 2130969296, 2130969297};

         public static final int[] attrIds7 = {2130969813, 2130969814, 2130969815, 2130969816, 2130969817, 2130969818};

         public static final int[] attrIds8 = {2130969831, 2130969832, 2130969833, 2130969834, 2130969835, 2130969836};

         public static final int[] attrIds9 = {2130969874, 2130969875, 2130969876, 2130969877};

         public static final int[] attrIds10 = {2130968629, 2130968630, 2130968631, 2130968632, 2130969924, 2130970094, 2130970095};

         public static final int[] attrIds11 = {2130970255, 2130970256};

         public static final int[] attrIds12 = {2130970217, 2130970218};

         public static final int[] attrIds13 = {2130970354, 2130970355, 2130970356};
     }

     public static final class xml {}

}
