/*
 * Declares integer error-code constants, each named after its own value, in four groups:
 * 2345000–2345003, 2345100–2345107, 2345201–2345206 and 2345300–2345304.
 */
package com.zalbevan.protocol.core;

public interface ICloudErrorCode {

  int CODE_2345000 = 2345000;
  int CODE_2345001 = 2345001;
  int CODE_2345002 = 2345002;
  int CODE_2345003 = 2345003;

  int CODE_2345100 = 2345100;
  int CODE_2345101 = 2345101;
  int CODE_2345102 = 2345102;
  int CODE_2345103 = 2345103;
  int CODE_2345104 = 2345104;
  int CODE_2345105 = 2345105;
  int CODE_2345106 = 2345106;
  int CODE_2345107 = 2345107;

  int CODE_2345201 = 2345201;
  int CODE_2345202 = 2345202;
  int CODE_2345203 = 2345203;
  int CODE_2345204 = 2345204;
  int CODE_2345205 = 2345205;
  int CODE_2345206 = 2345206;

  int CODE_2345300 = 2345300;
  int CODE_2345301 = 2345301;
  int CODE_2345302 = 2345302;
  int CODE_2345303 = 2345303;
  int CODE_2345304 = 2345304;

}
