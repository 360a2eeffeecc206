{"variant":{"width": 360, "height": 400},
 "views":[
  {"name": "radiobtns_pnl", "type": "Panel", "left": 0, "top": 5, "width": 360, "height": 70, "visible": false},
  {"name": "radiobtns_lbl", "type": "Label", "left": 10, "top": 0, "width": 340, "height": 25, "parent": "radiobtns_pnl"},
  {"name": "email_rb", "type": "Custom:com.dalvidex.upkey.b4xradiobuttonv2", "left": 10, "top": 28, "width": 100, "height": 40, "parent": "radiobtns_pnl"},
  {"name": "telf_rb", "type": "Custom:com.dalvidex.upkey.b4xradiobuttonv2", "left": 130, "top": 28, "width": 100, "height": 40, "parent": "radiobtns_pnl"},
  {"name": "code_rb", "type": "Custom:com.dalvidex.upkey.b4xradiobuttonv2", "left": 250, "top": 28, "width": 100, "height": 40, "parent": "radiobtns_pnl"},
  {"name": "user_lbl", "type": "Label", "left": 0, "top": 85, "width": 360, "height": 50},
  {"name": "user_et", "type": "Custom:com.dalvidex.upkey.b4xfloattextfield", "left": 120, "top": 80, "width": 235, "height": 60},
  {"name": "user_dropdwn", "type": "Label", "left": 120, "top": 85, "width": 50, "height": 50, "visible": false, "halign": "CENTER"},
  {"name": "clv", "type": "Custom:b4a.example3.customlistview", "left": 120, "top": 140, "width": 235, "height": 250, "visible": false}
 ]}
