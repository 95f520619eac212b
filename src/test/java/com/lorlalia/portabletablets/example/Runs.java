package com.lorlalia.portabletablets.example;
final class Runs { static void run(Example g, String[] a) {} }
