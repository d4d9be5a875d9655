package com.example.pixelmonluckyblocks.example; public class Example { public static void main(String[] a) {} }
