/*
 * Request message for a general ISP4 seal, which XStream writes as a requestMsg element. The
 * constructor passes the seal code and the request time to the inherited setters, then keeps the
 * file, the business info and the seal entries. Each seal entry becomes its own sealInfo element,
 * with no element wrapping the list.
 */
package com.drarizo.base.technicalclient.seal.isp4;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamImplicit;
import com.drarizo.base.technicalclient.seal.component.BusinessInfo;
import com.drarizo.base.technicalclient.seal.component.FileInfo;
import com.drarizo.base.technicalclient.seal.component.SealInfoGeneral;
import com.drarizo.base.technicalservice.base.BasRequestMsg;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**ISP4普通签章请求报文
 *
 */
@XStreamAlias("requestMsg")
public class RequestMsgGeneral extends BasRequestMsg{

	private static final long serialVersionUID = -2271484640233467013L;
	@XStreamAlias("file")
	private FileInfo fileInfo;
	@XStreamAlias("businessInfo")
	private BusinessInfo businessInfo;
	@XStreamImplicit(itemFieldName = "sealInfo")
	private List<SealInfoGeneral> sealInfos = new ArrayList<SealInfoGeneral>();

	/**
	 * @param sealCode 签章单证编号，作为报文头指令代码
	 * @param requestTime 请求时间，作为报文头请求流水
	 */
	public RequestMsgGeneral(String sealCode, String requestTime, FileInfo fileInfo, BusinessInfo businessInfo,
			SealInfoGeneral... sealInfoGenerals) {
		setInstructionCode(sealCode);
		setRequestReference(requestTime);
		this.fileInfo = fileInfo;
		this.businessInfo = businessInfo;
		// Passing no seal entries leaves the list empty. getSealInfos returns this same list, so
		// callers can still add entries before serialization.
		this.sealInfos.addAll(Arrays.asList(sealInfoGenerals));
	}

	public FileInfo getFileInfo() {
		return fileInfo;
	}

	public BusinessInfo getBusinessInfo() {
		return businessInfo;
	}

	public List<SealInfoGeneral> getSealInfos() {
		return sealInfos;
	}
}
