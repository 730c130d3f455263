/*
 * ISP4 seal reply. The code and message go to the inherited response constructor, and the business
 * info is written as a businessInfo element under responseMsg.
 */
package com.drarizo.base.technicalclient.seal.isp4;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.drarizo.base.technicalclient.seal.component.BusinessInfo;
import com.drarizo.base.technicalservice.base.BasResponseMsg;

/**ISP4签章应答报文，签章服务填写业务信息的签章业务编号和文档地址
 *
 */
@XStreamAlias("responseMsg")
public class ResponseMsg extends BasResponseMsg{

	private static final long serialVersionUID = 3590125637719180734L;
	@XStreamAlias("businessInfo")
	private BusinessInfo businessInfo;

	public ResponseMsg(String respCode, String respMsg, BusinessInfo businessInfo) {
		super(respCode, respMsg);
		this.businessInfo = businessInfo;
	}

	public BusinessInfo getBusinessInfo() {
		return businessInfo;
	}
}
