/*
 * Serves the child nodes of one menu resource as a JSON array, for GET and POST alike.
 * GetSubResources reads the parent id and link target from the request, with fallbacks, and
 * fetches the children through UpmUtil. It copies each UpmResourcesDTO into a ReturnResource and
 * writes the list with JSONArray.fromObject.
 */
package nci.dsp.gxzc.upm.client.web;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.List;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import nci.dsp.gxzc.upm.client.base.dto.UpmResourcesDTO;
import nci.dsp.gxzc.upm.client.util.UpmUtil;

import net.sf.json.JSONArray;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class GetSubResServlet extends HttpServlet {

	private static final Log log = LogFactory
			.getLog(GetSubResServlet.class);

	/**
	 * Bean that JSONArray.fromObject turns into one JSON object per child through its getters.
	 * isParent is a string that starts as "false", and icon stays null when the DTO has no icon.
	 */
	public class ReturnResource {
		private String id;
		private String name;
		private String isParent = "false";
		private String url;
		private String target;
		private String icon;
		
		

		public String getIcon() {
			return icon;
		}

		public void setIcon(String icon) {
			this.icon = icon;
		}

		public String getUrl() {
			return url;
		}

		public void setUrl(String url) {
			this.url = url;
		}

		public String getId() {
			return id;
		}

		public String getTarget() {
			return target;
		}

		public void setTarget(String target) {
			this.target = target;
		}

		public void setId(String id) {
			this.id = id;
		}

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public String getIsParent() {
			return isParent;
		}

		public void setIsParent(String isParent) {
			this.isParent = isParent;
		}
	}

	public void doPost(HttpServletRequest request, HttpServletResponse response)
			throws ServletException, IOException {
		GetSubResources(request, response);
	}

	public void doGet(HttpServletRequest request, HttpServletResponse response)
			throws ServletException, IOException {
		GetSubResources(request, response);
	}

	public void GetSubResources(HttpServletRequest request,
			HttpServletResponse response) {
		// A missing or empty id makes the menu root's resource id the parent, so the first call
		// returns the top level of the menu.
		String resourceId = request.getParameter("id");// 父结点资源标识
		if (resourceId == null || "".equals(resourceId)) {
			resourceId = UpmUtil.getMenuRoot(request).getResourceId();
		}
		String target = request.getParameter("target");// 链接地址呈现方式
		if (target == null || "".equals(target)) {
			// Default target when the request gives none or an empty one; for example, no target
			// parameter gives "frmright" for every ordinary child.
			target = "frmright";
			}
		List reslist = UpmUtil.getSubResourcesList(request, resourceId);
		try {
			// When the list is null nothing is written and no content type is set, so the client
			// gets an empty body.
			if (reslist != null) { 
				List restlist = new ArrayList();
				for (int i = 0; i < reslist.size(); i++) {
					UpmResourcesDTO dto =  (UpmResourcesDTO)reslist.get(i);
					ReturnResource res = new ReturnResource();
					res.setId(dto.getResourceId());
					// Forces "_blank" when the DTO's target is "1" or when the node or its parent
					// belongs to either of the two listed component ids. Any other node uses the
					// request's target.
					if("1".equals(dto.getTarget())||"GXZC_XTXZJL".equals(dto.getComponentId())
							||"GXZC_BGGWXT".equals(dto.getComponentId())
							||"GXZC_XTXZJL".equals(dto.getParentComponentId())
							||"GXZC_BGGWXT".equals(dto.getParentComponentId())){
						res.setTarget("_blank");
					}else{
						res.setTarget(target);
					}
					
					res.setName(dto.getResourceName());
					res.setIsParent(dto.getIsParent());
					// The link address is taken from the resource description field.
					res.setUrl(dto.getResourceDesc());
					
					if(dto.getIcon()!=null &&!"".equals(dto.getIcon())){
						res.setIcon(dto.getIcon());
					}
					restlist.add(res);
				}
				response.setContentType("text/json;charset=UTF-8");
				PrintWriter out = response.getWriter();
				JSONArray json = JSONArray.fromObject(restlist);
				out.print(json.toString());

			}
			log.debug("#################gxzc_si：获取菜单结束：通过上级资源d:" + resourceId + "获取下级资源列表");
		} catch (IOException e) {
			// Write failures are only printed, so the client may get a partial or empty body with
			// no error status.
			e.printStackTrace();
		}
	}
}
